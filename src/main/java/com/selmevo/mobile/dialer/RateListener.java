package com.selmevo.mobile.dialer;

import com.selmevo.mobile.features.c.CheckRateListener;
import com.selmevo.mobile.features.c.RateInfo;

/**
 * Hands a rate answer from the rate source's thread to the check-rate screen's handler.
 */
class RateListener implements CheckRateListener {

	final CheckrateActivity activity;

	RateListener(CheckrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRateInfo(RateInfo info) {
		activity.handler.obtainMessage(0, info).sendToTarget();
	}
}
