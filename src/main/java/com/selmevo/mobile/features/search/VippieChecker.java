/*
 * Asks whether a number belongs to a user and reports the answer either way. An empty response or
 * "[]" calls onSearchQuery with the original number. Otherwise, the first element of the JSON
 * array becomes a FoundUser passed to onUserSelected. checkNumber only starts a VippieCheckThread,
 * and that thread calls handleResponse.
 */
package com.selmevo.mobile.features.search;

import com.selmevo.mobile.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.voipswitch.util.Logger;

public class VippieChecker {

	SearchCallback listener;

	public VippieChecker(SearchCallback listener) {
		this.listener = listener;
	}

	public void checkNumber(String number) {
		new VippieCheckThread(this, number).start();
	}

	final void handleResponse(String response, String number) throws JSONException {
		if (StringUtils.isEmpty(response) || response.equals("[]")) {
			Logger.debug("xxx number is not Vippie");
			listener.onSearchQuery(number);
		}
		else {
			Logger.debug("xxx getting Vippie login ");
			// Array elements after the first are ignored, and a response that is not a JSON array
			// throws JSONException back to the calling thread.
			JSONObject obj = new JSONArray(response).getJSONObject(0);
			FoundUser user = new FoundUser(obj);

			listener.onUserSelected(user);
		}
	}
}
