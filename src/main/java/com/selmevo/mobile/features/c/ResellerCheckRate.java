/*
 * Looks up a number's call and SMS rates through ResellerRateRequest and passes each result to the
 * registered listeners; the account name and password are ignored. Null listeners are skipped and
 * duplicates are kept once.
 */
package com.selmevo.mobile.features.c;

import java.util.concurrent.CopyOnWriteArraySet;

import com.voipswitch.util.Logger;

public class ResellerCheckRate implements CheckRateSource {

	private CopyOnWriteArraySet<CheckRateListener> listeners = new CopyOnWriteArraySet<CheckRateListener>();

	@Override
	public void addListener(CheckRateListener l) {
		if (l != null) {
			listeners.add(l);
		}
	};
	
	@Override
	public void removeListener(CheckRateListener l) {
		if (l != null) {
			listeners.remove(l);
		}
	};

	@Override
	public void checkRate(String accountName, String accountPassword, String destinationNumber) {
		Logger.debug("ResellerHttpCheckRate: check for number=" + destinationNumber);
		ResellerRateRequest rateTask = new ResellerRateRequest(this, destinationNumber);
		rateTask.execute();
	}
	
	final void notifyRate(String rate, String smsRate, String number) {
		// The looked-up number goes in the prefix slot, with destination and duration left null.
		RateInfo ri = new RateInfo(null, rate, smsRate, null, number);
		for (CheckRateListener l : listeners) {
			l.onRateInfo(ri);
		}
	}


}
