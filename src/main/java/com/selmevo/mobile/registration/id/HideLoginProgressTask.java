/*
 * Cancels the login progress dialog only when one exists and is showing. The handler's field is
 * set to null in every case.
 */
package com.selmevo.mobile.registration.id;

class HideLoginProgressTask implements Runnable {
	final LoginEventsHandler handler;

	HideLoginProgressTask(LoginEventsHandler loginEventsHandler) {
		this.handler = loginEventsHandler;
	}

	@Override
	public void run() {
		if (handler.progressDialog != null && handler.progressDialog.isShowing()) {
			handler.progressDialog.cancel();
		}
		handler.progressDialog = null;
	}
}
