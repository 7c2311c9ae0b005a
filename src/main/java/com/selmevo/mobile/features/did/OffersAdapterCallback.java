/*
 * Bridges remove requests from the numbers adapter to the activity: each request is posted to the
 * handler as a ShowResultRunnable.
 */
package com.selmevo.mobile.features.did;

class OffersAdapterCallback implements RemoveListener {
	final SetOffersRunnable parent;
	
	OffersAdapterCallback(SetOffersRunnable parent) {
		this.parent = parent;
	}
	
    @Override
    public void onNumberRemove(DidNumber number) {
    	this.parent.parent.activity.handler.post(new ShowResultRunnable(this, number));
    }
}
