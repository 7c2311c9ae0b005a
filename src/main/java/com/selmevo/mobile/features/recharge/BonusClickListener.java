/*
 * Click handler for the get-more row that opens the bonus screen with the activity's context.
 */
package com.selmevo.mobile.features.recharge;

import android.view.View;

class BonusClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	BonusClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		RechargeActivity.startBonusGet(this.activity.getContext());
	}

}
