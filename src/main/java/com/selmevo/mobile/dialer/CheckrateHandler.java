/*
 * Takes message 0 from RateListener and fills the destination, rate and duration views from its
 * RateInfo. The rate is formatted with a currency symbol; every other message code is ignored.
 */
package com.selmevo.mobile.dialer;

import android.os.Handler;
import android.os.Message;

import com.selmevo.mobile.features.balance.CurrencyFormat;
import com.selmevo.mobile.features.c.RateInfo;

/**
 * Shows a rate answer (message 0, obj = RateInfo) on the check-rate screen.
 */
class CheckrateHandler extends Handler {

	final CheckrateActivity activity;

	CheckrateHandler(CheckrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// While the screen's destinationView is still null, the rate answer is dropped.
		if (msg.what == 0 && activity.destinationView != null) {
			RateInfo info = (RateInfo) msg.obj;
			activity.destinationView.setText(info.destination);
			activity.rateView.setText(CurrencyFormat.formatWithSymbol(info.rate));
			activity.durationView.setText(info.duration);
		}
	}
}
