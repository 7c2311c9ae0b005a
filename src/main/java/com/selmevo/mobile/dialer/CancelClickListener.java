/*
 * Finishes the held CheckrateActivity on any click of the view it is attached to.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

/**
 * Closes the check-rate screen.
 */
class CancelClickListener implements View.OnClickListener {

	final CheckrateActivity activity;

	CancelClickListener(CheckrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
