/*
 * Fetches the user's owned numbers off the UI thread with a "getDids" post and reports them
 * through onNumbersLoaded.
 */
package com.selmevo.mobile.features.did;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.voipswitch.util.Logger;

class GetDidsThread extends Thread {

	final DidProvider provider;

	GetDidsThread(DidProvider provider) {
		super();
		this.provider = provider;
	}

	@Override
	public void run() {
		provider.callback.onLoadStarted();
		ArrayList params = new ArrayList(1);
		try {
			params.add(new BasicNameValuePair("dm", "getDids"));

			String res = provider.postRequest(params);
			ArrayList dids = provider.parseDids(res);
			provider.callback.onNumbersLoaded(dids);

		} catch (Exception e) {
			Logger.error("DidOfferProvider: error getting numbers array ", e);
			// Among the request threads, only this one reports a failure through onLoadFailed; it
			// does so before onLoadFinished.
			provider.callback.onLoadFailed();
		}

		provider.callback.onLoadFinished();
	}
}
