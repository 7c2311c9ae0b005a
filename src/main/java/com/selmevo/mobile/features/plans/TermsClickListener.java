/*
 * Opens the terms web view from PlanInfoActivity when its terms row is tapped.
 */
package com.selmevo.mobile.features.plans;

import android.view.View;

class TermsClickListener implements View.OnClickListener {
	final PlanInfoActivity activity;

	TermsClickListener(PlanInfoActivity of) {
		this.activity = of;
	}

	@Override
	public void onClick(View v) {
		activity.openTerms();
	}
}
