/*
 * Asks for confirmation before buying: a tap on the buy row opens a dialog whose Confirm button
 * starts the purchase and whose Cancel button only closes it.
 */
package com.selmevo.mobile.features.plans;

import android.app.AlertDialog;
import android.view.View;

class BuyClickListener implements View.OnClickListener {
	final PlanInfoActivity activity;

	BuyClickListener(PlanInfoActivity of) {
		this.activity = of;
	}

	@Override
	public void onClick(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("Please confirm");
		builder.setPositiveButton("Confirm", new ConfirmClickListener(this));
		builder.setNegativeButton("Cancel", new CancelClickListener(this));
		builder.show();
	}

}
