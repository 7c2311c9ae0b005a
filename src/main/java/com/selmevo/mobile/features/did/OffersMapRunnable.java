/*
 * Hands the loaded offers map to the activity's country setup and then its period setup, in one
 * posted step.
 */
package com.selmevo.mobile.features.did;

import java.util.TreeMap;

class OffersMapRunnable implements Runnable {
	final DidCallbackHandler parent;
	final TreeMap offers;
	
	OffersMapRunnable(DidCallbackHandler parent, TreeMap offers) {
		this.parent = parent;
		this.offers = offers;
	}
	
	@Override
	public void run() {
		this.parent.activity.setCountries(this.offers);
		this.parent.activity.setPeriods(this.offers);
	}
}
