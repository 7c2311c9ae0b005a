/*
 * Shows a long toast with the used-email text on the sign-up fragment's activity.
 * VippieIdEventsHandler hands it over from onUsedEmail.
 */
package com.selmevo.mobile.registration.id;

import android.widget.Toast;

import com.selmevo.mobile.R;

class UsedEmailToast implements Runnable {
	final VippieIdEventsHandler handler;

	UsedEmailToast(VippieIdEventsHandler vippieIdEventsHandler) {
		this.handler = vippieIdEventsHandler;
	}

	@Override
	public void run() {
		Toast.makeText(handler.fragment.activity, handler.fragment.getText(R.string.registration_used_email), Toast.LENGTH_LONG).show();
	}
}
