package com.selmevo.mobile.dialer;

import android.view.View;

/**
 * Looks up the rate of the prefix typed on the check-rate screen.
 */
class CheckClickListener implements View.OnClickListener {

	final CheckrateActivity activity;

	CheckClickListener(CheckrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prefix = activity.prefixField.getText().toString();
		activity.lookupRate();
	}
}
