package com.selmevo.mobile.features.profile;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RequestNumberThread extends Thread {
	final PasswordManager manager;
	final String number;

	RequestNumberThread(PasswordManager manager, String number) {
		this.manager = manager;
		this.number = number;
	}

	public void run() {

		manager.callback.showProgress();

		manager.callback.showProgress();
		List<NameValuePair> list = new ArrayList<NameValuePair>(1);
		try {
			// Only the new value goes out, as "np"; "200" reports onPasswordSet and any other
			// reply an unknown error. After "200" the later calls carry the new password.
			list.add(new BasicNameValuePair("np", number));

			String response = manager.sendRequest(list);

			if ("200".equals(response)) {
				manager.keepPassword(number);
				manager.callback.onPasswordSet();
			} else {
				manager.callback.onUnknownError();
			}
		} catch (Exception ex) {
			com.voipswitch.util.Logger.logError("DidOfferProvider: error getting numbers array ", ex);
			manager.callback.onCommunicationError();
		}

		// Runs after both the success and the exception paths.
		manager.callback.hideProgress();
	}
}
