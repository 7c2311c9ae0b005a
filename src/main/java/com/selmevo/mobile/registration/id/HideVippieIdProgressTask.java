/*
 * Cancels the sign-up progress dialog only when one exists and is showing. The handler's field is
 * set to null in every case.
 */
package com.selmevo.mobile.registration.id;

class HideVippieIdProgressTask implements Runnable {
	final VippieIdEventsHandler handler;

	HideVippieIdProgressTask(VippieIdEventsHandler vippieIdEventsHandler) {
		this.handler = vippieIdEventsHandler;
	}

	@Override
	public void run() {
		if (handler.progressDialog != null && handler.progressDialog.isShowing()) {
			handler.progressDialog.cancel();
		}
		handler.progressDialog = null;
	}
}
