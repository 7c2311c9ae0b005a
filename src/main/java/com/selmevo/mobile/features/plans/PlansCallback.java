/*
 * Turns the plans list reply into the PlansActivity list. The reply must be a JSON array of plan
 * objects; each one is mapped to a PlanItem, and then a new PlansAdapter is set and the activity's
 * click handler attached. Error replies are ignored.
 */
package com.selmevo.mobile.features.plans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selmevo.mobile.features.plans.tasks.PlanCallback;
import com.voipswitch.util.Logger;

class PlansCallback implements PlanCallback {
	final PlansActivity activity;

	PlansCallback(PlansActivity of) {
		this.activity = of;
	}

	@Override
	public void onSuccess(String result) {
		try {
			List<PlanItem> list = new ArrayList<PlanItem>();
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				PlanItem item = new PlanItem();

				JSONObject json = jsonArray.getJSONObject(i);
				// Every key is required: one missing or mistyped field in any element throws, so
				// the whole list is dropped and the previous adapter stays in place.
				item.setName(json.getString("n"));
				item.setDescription(json.getString("ds"));
				item.setId(json.getInt("id"));
				item.setPlanNumber(json.getInt("pn"));
				item.setBasePrice(json.getDouble("pc"));
				item.setPrice(json.getDouble("sc"));
				item.setActive(json.getBoolean("a"));
				item.setAvailable(json.getBoolean("av"));
				item.setExpiry(json.getString("ex"));
				list.add(item);
			}

			activity.adapter = new PlansAdapter(list, activity.context);

			activity.setListAdapter(activity.adapter);

			activity.getListView().setOnItemClickListener(activity.itemClickListener);
		} catch (JSONException e) {
			Logger.info("Error while parsing response Plan JSON", e);
		}
	}

	@Override
	public void onError(String error) {
	}
}
