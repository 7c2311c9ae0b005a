/*
 * Opens the plans terms web view from PlansActivity when its terms row is tapped.
 */
package com.selmevo.mobile.features.plans;

import android.view.View;

class TermsRowClickListener implements View.OnClickListener {
	final PlansActivity activity;

	TermsRowClickListener(PlansActivity of) {
		this.activity = of;
	}

	@Override
	public void onClick(View v) {
		activity.openTerms();
	}
}
