/*
 * Delivers loaded area offers to the activity's setAreas on the handler's thread, holding the list
 * until the post runs.
 */
package com.selmevo.mobile.features.did;

import java.util.ArrayList;

class OffersListRunnable implements Runnable {
	final DidCallbackHandler parent;
	final ArrayList services;
	
	OffersListRunnable(DidCallbackHandler parent, ArrayList services) {
		this.parent = parent;
		this.services = services;
	}
	
	@Override
	public void run() {
		this.parent.activity.setAreas(this.services);	
	}
}
