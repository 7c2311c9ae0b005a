/*
 * Click handler for the web-payments row that opens the top-up pop-up through
 * RechargeActivity.openTopUp.
 */
package com.selmevo.mobile.features.recharge;

import android.view.View;

class TopUpClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	TopUpClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.openTopUp();
	}

}
