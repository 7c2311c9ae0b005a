/*
 * Applies the purchase reply to PlanInfoActivity. A success reply is parsed for its "id", and only
 * a match with the shown plan marks the plan active and asks the balance service to refresh. Error
 * replies arrive as numeric strings that pick a toast or a dialog.
 */
package com.selmevo.mobile.features.plans;

import org.json.JSONException;
import org.json.JSONObject;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.balance.BalanceTrigger;
import com.selmevo.mobile.features.plans.tasks.PlanCallback;

class BuyCallback implements PlanCallback {
	final PlanInfoActivity activity;

	BuyCallback(PlanInfoActivity of) {
		this.activity = of;
	}

	@Override
	public void onSuccess(String result) {
		try {
			int id = new JSONObject(result).getInt("id");
			// A reply for another plan id changes nothing on screen.
			if (activity.planId == id) {
				activity.showDialog("Transaction has been accomplished");
				activity.buyNowText.setText(R.string.plan_info_plan_active);
				VippieApplication.getFeatures().getBalanceService().refresh(BalanceTrigger.REFRESH, "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		// 999 shows a toast with the cannot-connect string, 442 a dialog with the not-enough-money
		// string, and any other code shows nothing.
		switch (Integer.parseInt(error)) {
		case 999:
			activity.showToast(activity.getString(R.string.plan_info_cannot_connect_with_server));
			break;
		case 442:
			activity.showDialog(activity.getString(R.string.plan_info_not_enough_money));
			break;
		default:
			break;
		}
	}
}
