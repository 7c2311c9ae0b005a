/*
 * Keeps the current bonus entries and replaces them whenever a server response is parsed. getItems
 * returns the live list itself, so a reader during parse can see it empty or partly refilled.
 */
package com.selmevo.mobile.features.balance.bonus;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.voipswitch.util.Logger;

public class BonusList {
		
	/**
	 * Table with bonuses
	 */
	
	private CopyOnWriteArrayList<BonusItem> items= new CopyOnWriteArrayList<BonusItem>();


	public CopyOnWriteArrayList<BonusItem> getItems() {
		return items;
	}
	
	/**
	 * Parses responce from server to list of existing bonuses
	 * @param jsonObject
	 * @throws JSONException
	 */
	public void parse(final JSONObject jsonObject) throws JSONException {
		
		// If "bn" is missing this throws before anything is cleared, so the earlier entries stay
		// in place.
		final JSONArray arr = jsonObject.getJSONArray("bn");
		parseItems(arr);

	}

	private void parseItems(final JSONArray array) {

		items.clear();

		for (int i = 0; i < array.length(); i++) {

			try {

				final JSONObject jitem = array.getJSONObject(i);
				final BonusItem bItem = new BonusItem(jitem);
				items.add(bItem);

			} catch (JSONException e) {
				// A malformed element is logged and skipped, so the list can end up shorter than
				// the array.
				Logger.error("BonusList error parsing item",e);
			}
		}

	}
	
	
	
}
