/*
 * Parses one owned number from JSON: the country code (read under DidOffer.COUNTRY_KEY), the
 * number, a timestamp and a description. Fields are assigned one at a time, so a missing key
 * leaves that field and every later one empty.
 */
package com.selmevo.mobile.features.did;

import org.json.JSONException;
import org.json.JSONObject;

import com.voipswitch.util.Logger;

public class DidNumber {
	
	public String number = "";
	public String countryCode = "";
	public String date = "";
	
	public String description = "";

	public DidNumber(JSONObject array) {
		try {
			countryCode = array.getString(DidOffer.COUNTRY_KEY);
			number = array.getString("pn");
			date = array.getString("ts");
			description = array.getString("ds");
		} catch (JSONException ex) {
			Logger.error("Error parsing number from json ", ex);
		}
	}
}
