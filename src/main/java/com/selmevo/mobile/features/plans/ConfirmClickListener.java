/*
 * Confirm button of the buy confirmation dialog: it starts a PurchasePlanTask for the activity's
 * plan id, which reports to the activity's termsCallback, the BuyCallback.
 */
package com.selmevo.mobile.features.plans;

import android.content.DialogInterface;

import com.selmevo.mobile.features.plans.tasks.PurchasePlanTask;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final BuyClickListener buyListener;

	ConfirmClickListener(BuyClickListener of) {
		this.buyListener = of;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PurchasePlanTask task = new PurchasePlanTask(buyListener.activity.termsCallback, buyListener.activity.planId, buyListener.activity.context);
		task.execute();
	}
}
