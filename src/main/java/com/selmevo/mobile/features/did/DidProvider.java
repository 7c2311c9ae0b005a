/*
 * Client for the number service. Each load, purchase or cancellation starts a worker thread that
 * posts form parameters through postRequest and hands the reply back here for parsing. Parsed
 * results and outcomes go to the DidCallbacks given at construction; the threads also call those
 * callbacks directly for load start and finish.
 */
package com.selmevo.mobile.features.did;

import android.content.Context;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.AccountFormPostClient;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DidProvider {
	
	DidCallbacks callback;

	private Context context;

	public DidProvider(Context context, DidCallbacks callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * The URL is built from the app's API server on every call. execute returns the response text,
	 * so this method blocks; it is called only from the worker threads.
	 */
	public String postRequest(ArrayList params) {
		String url = VippieApplication.getApiServer().buildUrl("/did.ashx");
		String res = new AccountFormPostClient().execute(params, url);
		return res;
	}

	public void loadDids() {
		Thread getDidsThread = new GetDidsThread(this);
		getDidsThread.start();
	}

	/**
	 * The response must be a JSON array of number objects. Otherwise the JSONException reaches
	 * GetDidsThread, which reports onLoadFailed.
	 */
	protected ArrayList parseDids(String response) throws JSONException {
		Logger.debug("Dids reposne: " + response);
		ArrayList items = new ArrayList();
		JSONArray array = new JSONArray(response);

		for (int i = 0; i < array.length(); i++) {
			items.add(new DidNumber(array.getJSONObject(i)));
		}
		return items;

	}

	public void loadCountries() {
		Thread getCountriesThread = new GetCountriesThread(this);
		getCountriesThread.start();
	}

	/**
	 * Groups the offers by country into a TreeMap from each country to an array of its offers,
	 * ordered by country key.
	 */
	protected TreeMap parseCountries(String response) throws JSONException {
		TreeMap offers = new TreeMap();
		JSONArray array = new JSONArray(response);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			DidOffer offer = new DidOffer(object);
			addOffer(offer, offers);
		}

		return offers;
	}

	/**
	 * Each add grows that country's array by one and keeps the server's order. For example, offers
	 * A and B for one country and C for another give two entries, [A, B] and [C].
	 */
	private void addOffer(DidOffer offer, TreeMap offers) {
		DidOffer[] o = (DidOffer[]) offers.get(offer.country);

		if (o != null) {
			DidOffer[] newO = new DidOffer[o.length + 1];
			System.arraycopy(o, 0, newO, 0, o.length);
			newO[o.length] = offer;
			offers.put(offer.country, newO);
		} else {
			offers.put(offer.country, new DidOffer[] { offer });
		}

	}

	public void loadAreas(DidOffer offer) {
		Thread getAreasThread = new GetAreasThread(this, offer);
		getAreasThread.start();
	}

	public void buyDid(DidOffer offer, AreaOffer area) {
		Thread buyDidThread = new BuyDidThread(this, offer, area);
		buyDidThread.start();
	}

	/**
	 * A reply of exactly three characters is treated as a status code; any other reply is parsed
	 * as the JSON of the bought number.
	 */
	final void handleBuyResponse(String response) {
		if (response.length() == 3) {
			handleBuyError(response);
		} else {
			parseBuyNumber(response);
		}
	}

	private void parseBuyNumber(String response) {
		try {
			JSONObject object = new JSONObject(response);
			DidNumber number = new DidNumber(object);
			callback.onNumberBought(number);

		} catch (JSONException ex) {
			Logger.error("Error parsing buy response json ", ex);
		}
	}

	private void handleBuyError(String response) {
		try {
			int resCode = Integer.parseInt(response);

			// Only 442 and 500 produce callbacks, for insufficient funds and a taken number. Other
			// codes are ignored, and a non-numeric three-character reply is only logged.
			switch (resCode) {
			case 442:
				callback.onInsufficientFunds();
				break;
			case 500:
				callback.onNumberTaken();
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			Logger.error("Error parsing buy response code ", ex);
		}
	}

	public void cancelDid(String number, boolean confirmed) {
		Thread cancelDidThread = new CancelDidThread(this, number, confirmed);
		cancelDidThread.start();
	}

	protected void handleCancelResponse(String response) {
		callback.onCancelResponse(response);
	}

	protected ArrayList parseAreas(String response) throws JSONException {
		ArrayList areas = new ArrayList();
		JSONArray array = new JSONArray(response);

		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			// An element that fails to parse still adds an AreaOffer that holds its default
			// values.
			areas.add(new AreaOffer(object));
		}

		return areas;
	}

}
