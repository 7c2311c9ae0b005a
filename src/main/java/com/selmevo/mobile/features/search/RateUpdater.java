/*
 * Fills the rates section from one RateInfo when the activity's handler runs it. It sets the
 * destination name, a two-line text of the form "Call <rate>/minute" and "SMS <smsRate>", and a
 * flag image. The flag is loaded from flags/<formatted number in lower case>.png; if that load
 * throws IOException, the flag view is hidden.
 */
package com.selmevo.mobile.features.search;

import android.graphics.Bitmap;
import android.view.View;

import java.io.IOException;

import com.selmevo.mobile.features.balance.CurrencyFormat;
import com.selmevo.mobile.features.c.RateInfo;
import com.voipswitch.util.Logger;

class RateUpdater implements Runnable {
	final RateCallback callback;
	final RateInfo rate;

	RateUpdater(RateCallback callback, RateInfo rate) {
		this.callback = callback;
		this.rate = rate;
	}

	@Override
	public void run() {
		callback.task.owner.activity.providerName.setText(rate.destination);

		callback.task.owner.activity.ratesText.setText("Call " + CurrencyFormat.formatWithSymbol(rate.rate)
				+ "/minute\nSMS " + CurrencyFormat.formatWithSymbol(rate.smsRate));

		Logger.debug("Rateinfo: " + rate);
		try {
			String flagNumber = callback.formattedNumber.toLowerCase(java.util.Locale.ROOT);
			Bitmap flagBitmap = callback.task.owner.getFlagBitmap(String.format("flags/%s.png", flagNumber));
			callback.task.owner.activity.providerFlag.setImageBitmap(flagBitmap);
			callback.task.owner.activity.providerFlag.setVisibility(View.VISIBLE);
		} catch (IOException e1) {
			Logger.error("UserAddActivity sth went wrong with flag", e1);
			callback.task.owner.activity.providerFlag.setVisibility(View.GONE);
		}
	}
}
