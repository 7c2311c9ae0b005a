/*
 * After a purchase, shows the success message for the bought number, then reloads the numbers list
 * from the provider.
 */
package com.selmevo.mobile.features.did;

class RefreshRunnable implements Runnable {
	final DidCallbackHandler parent;
	final DidNumber result;

	RefreshRunnable(DidCallbackHandler parent, DidNumber result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		parent.activity.showBuySuccess(result);
		parent.activity.provider.loadDids();
	}
}
