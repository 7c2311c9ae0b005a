/*
 * Sends an activation code to the API server as a form post on its own thread, then passes the
 * server's reply back to the login fragment.
 */
package com.selmevo.mobile.registration.id;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ActivationThread extends Thread {
	final LoginFragment fragment;
	final String activationCode;

	ActivationThread(LoginFragment loginFragment, String vipCode) {
		super();
		this.fragment = loginFragment;
		this.activationCode = vipCode;
	}

	@Override
	public void run() {
		// Stays null if the request throws, so onSearchResult receives null on failure.
		String response = null;

		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("ac", activationCode));
		FormPostClient client = new FormPostClient();

		try {
			// The URL is built from the configured API server. Any exception here is logged and
			// swallowed, and the thread carries on to the callback.
			response = client.execute(params, VippieApplication.getApiServer().buildUrl("/aa.ashx"));
		} catch (Exception e) {
			Logger.error("Error during activating account ", e);
		}
		// This runs on the worker thread, so onSearchResult is reached off the UI thread and gets
		// either the reply or null.
		fragment.onSearchResult(response);
		Logger.debug("Response: " + response);
	}
}
