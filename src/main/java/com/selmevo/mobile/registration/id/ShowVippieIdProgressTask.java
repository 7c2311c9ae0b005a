/*
 * Opens a progress dialog on the sign-up fragment's activity, reusing the logging-in message. It
 * stores the dialog in the handler so HideVippieIdProgressTask can cancel it.
 */
package com.selmevo.mobile.registration.id;

import android.app.ProgressDialog;

import com.selmevo.mobile.R;

class ShowVippieIdProgressTask implements Runnable {
	final VippieIdEventsHandler handler;

	ShowVippieIdProgressTask(VippieIdEventsHandler vippieIdEventsHandler) {
		this.handler = vippieIdEventsHandler;
	}

	@Override
	public void run() {
		handler.progressDialog = ProgressDialog.show(
				handler.fragment.activity,
				handler.fragment.getText(R.string.profile_progress_title),
				handler.fragment.getText(R.string.registration_loging_in));
	}
}
