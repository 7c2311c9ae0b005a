/*
 * Posted when funds are insufficient; calls the activity's showInsufficientFunds on the handler's
 * thread.
 */
package com.selmevo.mobile.features.did;

class ProgressRunnable implements Runnable {
	final DidCallbackHandler parent;

	ProgressRunnable(DidCallbackHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.activity.showInsufficientFunds();
	}
}
