/*
 * Fetches all country offers off the UI thread with a "getCountries" post. It groups them through
 * DidProvider.parseCountries and passes the resulting map to onCountriesLoaded.
 */
package com.selmevo.mobile.features.did;

import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

import com.voipswitch.util.Logger;

class GetCountriesThread extends Thread {

	final DidProvider provider;

	GetCountriesThread(DidProvider provider) {
		super();
		this.provider = provider;
	}

	@Override
	public void run() {
		provider.callback.onLoadStarted();
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("dm", "getCountries"));
		String res = provider.postRequest(params);
		try {
			// If parsing fails, the error is logged and onCountriesLoaded is not called.
			TreeMap offers = provider.parseCountries(res);
			Logger.warn("DidOfferProvider: offers: )" + DidOffer.joinOffers(offers));
			provider.callback.onCountriesLoaded(offers);
		} catch (Exception e) {
			Logger.error("DidOfferProvider: error getting offers ", e);
		}

		provider.callback.onLoadFinished();
	}
}
