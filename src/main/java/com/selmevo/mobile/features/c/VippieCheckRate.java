/*
 * Looks up a number's call rate, SMS rate and destination through VippieRateRequest and passes
 * each result to the registered listeners; the account name and password are ignored. Null
 * listeners are skipped and duplicates are kept once.
 */
package com.selmevo.mobile.features.c;

import java.util.concurrent.CopyOnWriteArraySet;

import com.voipswitch.util.Logger;

public class VippieCheckRate implements CheckRateSource {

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
		Logger.debug("VippieHttpCheckRate: check for number=" + destinationNumber);
		VippieRateRequest rateTask = new VippieRateRequest(this, destinationNumber);
		rateTask.execute();
	}
	
	final void notifyRate(String rate, String smsRate, String number, String destination) {
		// As in the reseller path, the looked-up number fills the prefix slot and duration stays
		// null.
		RateInfo ri = new RateInfo(destination, rate, smsRate, null, number);
		for (CheckRateListener l : listeners) {
			l.onRateInfo(ri);
		}
	}


}
