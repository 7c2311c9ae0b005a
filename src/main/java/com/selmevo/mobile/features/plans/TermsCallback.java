/*
 * Fills PlanInfoActivity's list from the plan info reply: a JSON object whose "tp" array holds
 * objects with an "n" name each, collected into a TermsAdapter.
 */
package com.selmevo.mobile.features.plans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selmevo.mobile.features.plans.tasks.PlanCallback;
import com.voipswitch.util.Logger;

class TermsCallback implements PlanCallback {
	final PlanInfoActivity activity;

	TermsCallback(PlanInfoActivity of) {
		this.activity = of;
	}

	@Override
	public void onSuccess(String result) {
		Logger.debug("xxxA Single =" + result);
		try {
			List<String> termsList = new ArrayList<String>();
			JSONObject termsObject = new JSONObject(result);
			JSONArray jsonArray = termsObject.getJSONArray("tp");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				// A missing "tp" or "n" throws JSONException, so no adapter is set and the stack
				// trace is printed.
				termsList.add(json.getString("n"));
			}

			TermsAdapter adapter = new TermsAdapter(activity.context, termsList);
			activity.setListAdapter(adapter);
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Error replies are dropped, leaving the list as it was.
	 */
	@Override
	public void onError(String error) {
	}

}
