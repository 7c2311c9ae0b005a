/*
 * Sends a request with no parameters and reports the reply through setPasswordVisible: false for
 * "438" and true for "437". Any other reply is an unknown error, and an exception is a
 * communication error. Progress is shown before the request and hidden after it on every path.
 */
package com.selmevo.mobile.features.profile;

class LoadDidOffersThread extends Thread {
	final PasswordManager manager;

	LoadDidOffersThread(PasswordManager manager) {
		this.manager = manager;

	}

	public void run() {

		manager.callback.showProgress();

		try {

			String response = manager.sendRequest(null);

			if ("438".equals(response)) {
				manager.callback.setPasswordVisible(false);
			} else if ("437".equals(response)) {
				manager.callback.setPasswordVisible(true);
			} else {
				manager.callback.onUnknownError();
			}
		} catch (Exception ex) {
			com.voipswitch.util.Logger.logError("DidOfferProvider: error getting numbers array ", ex);
			manager.callback.onCommunicationError();
		}

		manager.callback.hideProgress();
	}
}
