/*
 * Sends a "cancelDid" request for one phone number off the UI thread, with a flag saying whether
 * the removal was confirmed. The raw reply goes to DidProvider.handleCancelResponse.
 */
package com.selmevo.mobile.features.did;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.voipswitch.util.Logger;

class CancelDidThread extends Thread {

	final DidProvider provider;
	final String number;
	final boolean confirmed;

	CancelDidThread(DidProvider provider, String number, boolean confirmed) {
		super();
		this.provider = provider;
		this.number = number;
		this.confirmed = confirmed;
	}

	@Override
	public void run() {
		provider.callback.onLoadStarted();
		ArrayList params = new ArrayList(1);
		try {
			JSONObject object = new JSONObject();
			object.put("pn", number);
			object.put("cn", confirmed);

			params.add(new BasicNameValuePair("dm", "cancelDid"));
			params.add(new BasicNameValuePair("pm", object.toString()));

			String res = provider.postRequest(params);

			provider.handleCancelResponse(res);

		} catch (Exception ex) {
			Logger.error("Error during number remove ", ex);
		}
		// As in the other request threads, onLoadFinished follows both success and a logged
		// Exception, keeping it paired with onLoadStarted.
		provider.callback.onLoadFinished();
	}
}
