/*
 * Holds one bonus entry read from JSON: "btp" as its type and "min" as its minimum. If either key
 * is missing or "min" is not numeric, the constructor throws JSONException.
 */
package com.selmevo.mobile.features.balance.bonus;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusItem {
	/**
	 * Object to hold Bonuses
	 */

	public Double minimum;
	public String type;

	public BonusItem(final JSONObject jitem) throws JSONException {

		parseFields(jitem);

	}

	private void parseFields(final JSONObject jitem) throws JSONException {

		type = jitem.getString("btp");
		minimum = jitem.getDouble("min");
	}

}
