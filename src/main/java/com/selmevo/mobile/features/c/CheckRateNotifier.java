/*
 * Starts an HTTP rate lookup for a number through CheckRateTask and passes the result on to
 * registered listeners; the account name and password are not used. Null listeners are ignored,
 * and the set stores each listener once.
 */
package com.selmevo.mobile.features.c;

import java.util.concurrent.CopyOnWriteArraySet;

import com.voipswitch.util.Logger;

public class CheckRateNotifier implements CheckRateSource {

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

	public void checkRate(String accountName, String accountPassword, String destinationNumber) {
		Logger.debug("HttpCheckRate: check for number=" + destinationNumber);
		CheckRateTask crtask = new CheckRateTask(this, destinationNumber);
		crtask.execute();
	}
	
	void notifyListeners(String[] parts) {
		// Expects at least two parts, the number and then the rate; duration and prefix stay null
		// and smsRate becomes "-1".
		String number = parts[0];
		String rate = parts[1];
		
		RateInfo ri = new RateInfo(number, rate, null, null);
		for (CheckRateListener l : this.listeners) {
			l.onRateInfo(ri);
		}
	}
}
