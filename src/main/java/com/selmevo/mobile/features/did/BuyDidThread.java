/*
 * Runs a number purchase off the UI thread. It brackets the work with onLoadStarted and
 * onLoadFinished and posts the chosen offer and area as a "buyDid" request through DidProvider.
 * DidProvider then turns the reply into callbacks, which fire on this worker thread, not the UI
 * thread.
 */
package com.selmevo.mobile.features.did;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.voipswitch.util.Logger;

class BuyDidThread extends Thread {

	final DidProvider provider;
	final DidOffer offer;
	final AreaOffer area;

	BuyDidThread(DidProvider provider, DidOffer offer, AreaOffer area) {
		super();
		this.provider = provider;
		this.offer = offer;
		this.area = area;
	}

	@Override
	public void run() {
		provider.callback.onLoadStarted();
		ArrayList params = new ArrayList(1);
		try {
			JSONObject object = buildBuyParams(offer, area);

			params.add(new BasicNameValuePair("dm", "buyDid"));
			params.add(new BasicNameValuePair("pm", object.toString()));

			String res = provider.postRequest(params);
			provider.handleBuyResponse(res);

		} catch (Exception e) {
			Logger.error("DidOfferProvider: error buying number ", e);
		}
		// Reached after success or after any caught Exception, so the finish call stays paired
		// with the start call even when building the JSON or posting fails.
		provider.callback.onLoadFinished();
	}

	/**
	 * Copies the offer's id, country code and country, plus all four area values under the same
	 * keys AreaOffer was parsed with. The area therefore goes back in the shape the server sent
	 * it.
	 */
	private JSONObject buildBuyParams(DidOffer offer, AreaOffer area)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put(DidOffer.ID_KEY, offer.id);

		params.put(DidOffer.COUNTRY_CODE_KEY, offer.countryCode);
		params.put(DidOffer.COUNTRY_KEY, offer.country);

		params.put(AreaOffer.areaNameKey, area.areaName);
		params.put(AreaOffer.areaCodeKey, area.firstRate);
		params.put(AreaOffer.priceKey, area.secondRate);
		params.put(AreaOffer.valueKey, area.thirdRate);

		return params;

	}
}
