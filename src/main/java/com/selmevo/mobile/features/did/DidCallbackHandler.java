/*
 * Receives provider callbacks and turns each into UI work posted on the activity's handler, so
 * every activity update runs on that handler's thread instead of the calling thread. Most
 * callbacks wrap their data in a small Runnable, while load start and finish post method
 * references that show or hide the loading indicator.
 */
package com.selmevo.mobile.features.did;

import java.util.ArrayList;
import java.util.TreeMap;

class DidCallbackHandler implements DidCallbacks {
	final DidActivity activity;

	DidCallbackHandler(DidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNumbersLoaded(ArrayList numbers) {
		this.activity.handler.post(new SetOffersRunnable(this, numbers));
	}

	@Override
	public void onNumberBought(DidNumber number) {
		this.activity.handler.post(new RefreshRunnable(this, number));
	}

	@Override
	public void onInsufficientFunds() {
		this.activity.handler.post(new ProgressRunnable(this));
	}

	@Override
	public void onNumberTaken() {
		// A taken number is reported with the generic unknown-error toast.
		this.activity.handler.post(new UnknownErrorToast(this));		
	}

	@Override
	public void onCountriesLoaded(TreeMap result) {
		this.activity.handler.post(new OffersMapRunnable(this, result));
	}
	
	@Override
	public void onAreasLoaded(ArrayList services) {
		this.activity.handler.post(new OffersListRunnable(this, services));		
	}
	
	@Override
	public void onLoadStarted() {
		this.activity.handler.post(this.activity::showLoading);
	}
	
	@Override
	public void onLoadFinished() {
		this.activity.handler.post(this.activity::hideLoading);
	}
	@Override
	public void onCancelResponse(String status) {
		// The status text is not inspected, so any cancel response clears the number and reloads
		// the list.
		this.activity.handler.post(new ClearRunnable(this));
	}
	
	@Override
	public void onLoadFailed() {
		this.activity.handler.post(new CommunicationErrorToast(this));
	}
}
