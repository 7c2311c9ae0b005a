/*
 * Holds one number offer parsed from a JSON object with short keys, plus a helper that renders a
 * map of offer arrays as text.
 */
package com.selmevo.mobile.features.did;

import java.util.Collection;
import java.util.TreeMap;

import org.json.JSONObject;

import com.voipswitch.util.Logger;

public class DidOffer {

	public static String ID_KEY = "id";
	public static String COUNTRY_CODE_KEY = "cc";
	public static String COUNTRY_KEY = "co";

	private String periodDaysKey = "pd";
	private String periodCountKey = "pn";
	private String priceKey = "pc";
	private String setupFeeKey = "sc";

	public String countryCode = "";
	public String country = "";
	public int id;
	public int periodDays;
	public int periodCount;
	public double price;
	public double setupFee;

	/**
	 * Each value is read into a local first, and the fields are set only after every key has
	 * parsed, so a missing or mistyped key leaves the offer at its defaults (empty strings, zero
	 * numbers) rather than half-filled; the error is logged, not thrown.
	 */
	public DidOffer(JSONObject json) {
		try {
			int id = json.getInt(ID_KEY);
			String countryCode = json.getString(COUNTRY_CODE_KEY);
			String country = json.getString(COUNTRY_KEY);
			int periodDays = json.getInt(periodDaysKey);
			int periodCount = json.getInt(periodCountKey);

			double price = json.getDouble(priceKey);
			double setupFee = json.getDouble(setupFeeKey);

			this.id = id;
			this.countryCode = countryCode;
			this.country = country;
			this.periodDays = periodDays;
			this.periodCount = periodCount;
			this.price = price;
			this.setupFee = setupFee;
		} catch (Exception e) {
			Logger.d("Error parsing DidOffer Json", e);
		}
	}

	@Override
	public String toString() {
		// Space-separated fields ending in a newline, e.g. id 1, cc US, co USA, 30 days, count 1,
		// price 2.5, fee 0 gives "1 US USA 30 1 2.5 0.0\n".
		String result = id + " " + countryCode + " " + country + " "
				+ periodDays + " " + periodCount + " " + price + " " + setupFee
				+ "\n";
		return result;
	}

	/**
	 * Expects every map value to be a DidOffer array, and any other value type throws
	 * ClassCastException. Offers are joined in map order; because toString already ends in a
	 * newline, the extra one leaves a blank line after each offer. An empty map yields an empty
	 * string.
	 */
	static public String joinOffers(TreeMap offers) {
		String result = "";
		Collection all = offers.values();
		Object[] list = all.toArray();
		for (int i = 0; i < list.length; i++) {
			DidOffer[] offer = (DidOffer[]) list[i];
			for (int j = 0; j < offer.length; j++) {
				result += offer[j].toString() + "\n";
			}
		}
		return result;
	}
}
