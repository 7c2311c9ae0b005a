/*
 * Runs a row's remove request on the handler's thread by asking the activity to confirm removal,
 * reaching the activity through the three-level parent chain.
 */
package com.selmevo.mobile.features.did;

class ShowResultRunnable implements Runnable {
	final OffersAdapterCallback parent;
	final DidNumber result;

	ShowResultRunnable(OffersAdapterCallback parent, DidNumber result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		this.parent.parent.parent.activity.confirmRemove(this.result);
	}
}
