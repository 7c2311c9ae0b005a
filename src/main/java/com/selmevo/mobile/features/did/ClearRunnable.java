/*
 * Runs after a cancel response: tells the activity the number was removed, then reloads the number
 * list from the provider.
 */
package com.selmevo.mobile.features.did;

class ClearRunnable implements Runnable {
	final DidCallbackHandler parent;
	
	ClearRunnable(DidCallbackHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		this.parent.activity.showNumberRemoved();
		this.parent.activity.provider.loadDids();					
	}
}
