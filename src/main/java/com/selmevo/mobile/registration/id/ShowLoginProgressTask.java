/*
 * Opens a progress dialog with the login title and message on the login fragment's activity. It
 * stores the dialog in the handler so HideLoginProgressTask can cancel it.
 */
package com.selmevo.mobile.registration.id;

import android.app.ProgressDialog;

import com.selmevo.mobile.R;

class ShowLoginProgressTask implements Runnable {
	final LoginEventsHandler handler;

	ShowLoginProgressTask(LoginEventsHandler loginEventsHandler) {
		this.handler = loginEventsHandler;
	}

	@Override
	public void run() {
		handler.progressDialog = ProgressDialog.show(
				handler.fragment.activity,
				handler.fragment.getText(R.string.profile_progress_title),
				handler.fragment.getText(R.string.registration_loging_in));
	}
}
