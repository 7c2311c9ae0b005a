/*
 * Parses one area entry of a number offer from a JSON object into an area name and three integers.
 * BuyDidThread later writes these back under the same keys when buying. All four reads finish
 * before any field is assigned, so a missing or non-integer value leaves every field at its
 * default: an empty name and -999.
 */
package com.selmevo.mobile.features.did;

import org.json.JSONObject;

import com.voipswitch.util.Logger;

public class AreaOffer {
	public static String areaNameKey = "an";
	public static String areaCodeKey = "ac";
	public static String priceKey = "la";
	public static String valueKey = "vg";

	public String areaName = "";

	public int firstRate = -999;
	public int secondRate = -999;
	public int thirdRate = -999;

	public AreaOffer(JSONObject object) {
		try {
			String areaName = object.getString(areaNameKey);
			int first = object.getInt(areaCodeKey);
			int second = object.getInt(priceKey);
			int third = object.getInt(valueKey);

			this.areaName = areaName;
			firstRate = first;
			secondRate = second;
			thirdRate = third;

		} catch (Exception ex) {
			Logger.error("Error parsing areaOffer json: " + object, ex);
		}
	}

	@Override
	public String toString() {
		return areaName + " " + firstRate + " " + secondRate + " " + thirdRate
				+ "\n";
	}
}
