/*
 * Receives one rate result for a looked-up number and hands it to the UI. onRateInfo first
 * unregisters this callback from the rate source, then posts a RateUpdater that carries this
 * callback and the result onto the activity's handler.
 */
package com.selmevo.mobile.features.search;

import com.selmevo.mobile.features.c.CheckRateListener;
import com.selmevo.mobile.features.c.CheckRateSource;
import com.selmevo.mobile.features.c.RateInfo;
import com.selmevo.mobile.registration.Registration;

class RateCallback implements CheckRateListener {
	final RateLookupTask task;
	final Registration registration;
	final String number;
	final CheckRateSource callService;
	final String formattedNumber;

	RateCallback(RateLookupTask task, Registration registration, String number, CheckRateSource callService) {
		this.task = task;
		this.registration = registration;
		this.number = number;
		this.callService = callService;
		// Computed once here so that RateUpdater can use it as the flag image name; the "+" is
		// added before formatting.
		formattedNumber = registration.formatNumber("+" + number);
	}

	@Override
	public void onRateInfo(RateInfo rateInfo) {
		callService.removeListener(this);
		task.owner.activity.handler.post(new RateUpdater(this, rateInfo));
	}
}
