/*
 * Shows a long toast on the login fragment's activity when run. Its text is a fixed English
 * message rather than a string resource.
 */
package com.selmevo.mobile.registration.id;

import android.widget.Toast;

class BadDeactivationToast implements Runnable {
	final ConnectionEventsHandler handler;

	BadDeactivationToast(ConnectionEventsHandler connectionEventsHandler) {
		this.handler = connectionEventsHandler;
	}

	@Override
	public void run() {
		Toast.makeText(handler.fragment.activity, "Badly deactivated account error", Toast.LENGTH_LONG).show();
	}
}
