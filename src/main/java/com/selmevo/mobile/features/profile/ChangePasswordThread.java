/*
 * Runs the password change off the UI thread. It posts the old and new passwords as "op" and "np"
 * through the manager's sendRequest, then maps the reply code to exactly one callback. The new
 * password is stored only after a "200" reply. showProgress is called before the request and
 * hideProgress after it on every path, including when an exception is thrown.
 */
package com.selmevo.mobile.features.profile;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ChangePasswordThread extends Thread {
	final PasswordManager manager;
	final String oldPassword;
	final String newPassword;

	ChangePasswordThread(PasswordManager manager, String oldPassword,
			String newPassword) {
		this.manager = manager;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	public void run() {

		manager.callback.showProgress();
		List<NameValuePair> list = new ArrayList<NameValuePair>(2);
		try {
			list.add(new BasicNameValuePair("op", oldPassword));
			list.add(new BasicNameValuePair("np", newPassword));

			String response = manager.sendRequest(list);

			if ("200".equals(response)) {
				// Stored only on "200"; every other reply leaves the saved account password
				// untouched.
				manager.keepPassword(newPassword);
				manager.callback.onPasswordChanged();
			} else if ("440".equals(response)) {
				manager.callback.onWrongOldPassword();
			} else if ("439".equals(response)) {
				manager.callback.onSameAsOld();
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
