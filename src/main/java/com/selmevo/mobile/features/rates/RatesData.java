/*
 * Parses one reply into two lists of Rate: call rates from "cr" and SMS rates from "sr". A missing
 * array gives an empty list, but an item without "d" or "r" makes the constructor throw
 * JSONException. For example {"cr":[{"d":"Mobile","r":"0.05"}]} yields one call rate and no SMS
 * rates.
 */
package com.selmevo.mobile.features.rates;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call and SMS rates of one country, from {"cr":[{"d","r"}..],"sr":[..]}.
 */
public class RatesData {

	/** One destination and its rate per minute (call) or per message (SMS). */
	public static class Rate {
		public final String destination;
		public final String rate;

		Rate(String destination, String rate) {
			this.destination = destination;
			this.rate = rate;
		}
	}

	private final List<Rate> callRates;
	private final List<Rate> smsRates;

	RatesData(JSONObject json) throws JSONException {
		callRates = parse(json.optJSONArray("cr"));
		smsRates = parse(json.optJSONArray("sr"));
	}

	private static List<Rate> parse(JSONArray array) throws JSONException {
		List<Rate> rates = new ArrayList<Rate>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			rates.add(new Rate(item.getString("d"), item.getString("r")));
		}
		return rates;
	}

	public List<Rate> getCallRates() {
		return callRates;
	}

	public List<Rate> getSmsRates() {
		return smsRates;
	}
}
