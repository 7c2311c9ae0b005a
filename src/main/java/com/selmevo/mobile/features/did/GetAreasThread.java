/*
 * Loads the areas of one offer off the UI thread. It posts "getAreas" with the offer id, parses
 * the reply through DidProvider.parseAreas and passes the list to onAreasLoaded. The offer must be
 * non-null; a failure is only logged, and onLoadFinished still follows.
 */
package com.selmevo.mobile.features.did;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.voipswitch.util.Logger;

class GetAreasThread extends Thread {

	final DidProvider provider;
	final DidOffer offer;

	GetAreasThread(DidProvider provider, DidOffer offer) {
		super();
		this.provider = provider;
		this.offer = offer;
	}

	@Override
	public void run() {
		provider.callback.onLoadStarted();
		ArrayList params = new ArrayList(1);
		try {
			JSONObject object = new JSONObject().put(DidOffer.ID_KEY, offer.id);

			params.add(new BasicNameValuePair("dm", "getAreas"));
			params.add(new BasicNameValuePair("pm", object.toString()));

			String res = provider.postRequest(params);
			ArrayList offers = provider.parseAreas(res);
			provider.callback.onAreasLoaded(offers);

		} catch (Exception e) {
			Logger.error("DidOfferProvider: error getting areas ", e);
		}
		provider.callback.onLoadFinished();
	}
}
