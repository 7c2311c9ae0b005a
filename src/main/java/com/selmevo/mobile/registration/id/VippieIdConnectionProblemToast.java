/*
 * Shows a long toast with the internet-connection problem text on the sign-up fragment's activity.
 * VippieIdEventsHandler hands it over from onComplete.
 */
package com.selmevo.mobile.registration.id;

import android.widget.Toast;

import com.selmevo.mobile.R;

class VippieIdConnectionProblemToast implements Runnable {
	final VippieIdEventsHandler handler;

	VippieIdConnectionProblemToast(VippieIdEventsHandler vippieIdEventsHandler) {
		this.handler = vippieIdEventsHandler;
	}

	@Override
	public void run() {
		Toast.makeText(handler.fragment.activity, handler.fragment.getText(R.string.registration_problem_with_internet_connection),
				Toast.LENGTH_LONG).show();
	}
}
