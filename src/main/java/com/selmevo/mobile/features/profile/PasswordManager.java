/*
 * Fronts the account password requests. Each public action starts its own thread, and those
 * threads call back into sendRequest, keepPassword and the package-visible callback. sendRequest
 * waits for the reply text and is called from those threads. Results reach the UI only through the
 * PasswordCallback given at construction.
 */
package com.selmevo.mobile.features.profile;

import android.content.Context;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.AccountFormPostClient;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PasswordManager {
	private Context context;
	PasswordCallback callback;

	public PasswordManager(Context context, PasswordCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Returns the reply text unchanged, and the threads compare it against codes such as "200". A
	 * null args list is passed straight to the client, as LoadDidOffersThread does.
	 */
	public String sendRequest(List<NameValuePair> args) {
		AccountFormPostClient client = new AccountFormPostClient();
		String response = client.execute(args, VippieApplication.getApiServer()
				.buildUrl("/scp.ashx"));
		Logger.debug("UsserPasswordManager response: " + response);

		return response;
	}

	/** The back end took a new password: the account's later calls carry it. */
	void keepPassword(String password) {
		AccountSettings settings = VippieApplication.getSettings();
		// Keeps the stored login and replaces only the password.
		settings.setAccount(settings.getLogin(), password);
	}

	public void loadDidOffers() {
		(new LoadDidOffersThread(this)).start();
	}

	/**
	 * Returns at once; the outcome arrives later through the callback.
	 */
	public void changePassword(String oldPassword, String newPassword) {
		(new ChangePasswordThread(this, oldPassword, newPassword)).start();

	}

	public void requestNumber(String number) {
		(new RequestNumberThread(this, number)).start();

	}

}
