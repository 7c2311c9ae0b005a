/*
 * Shows a long toast with the internet-connection problem text on the login fragment's activity.
 * ConnectionEventsHandler hands it over on a connection error.
 */
package com.selmevo.mobile.registration.id;

import android.widget.Toast;

import com.selmevo.mobile.R;

class ConnectionProblemToast implements Runnable {
	final ConnectionEventsHandler handler;

	ConnectionProblemToast(ConnectionEventsHandler connectionEventsHandler) {
		this.handler = connectionEventsHandler;
	}

	@Override
	public void run() {
		Toast.makeText(handler.fragment.activity, handler.fragment.getText(R.string.registration_problem_with_internet_connection), Toast.LENGTH_LONG).show();
	}
}
