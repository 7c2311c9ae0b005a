/*
 * Rebuilds the owned numbers list: a fresh DidNumbersAdapter over the loaded numbers replaces the
 * activity's adapter and gets a callback that routes remove requests back through the handler.
 * updateSections runs only after the new adapter is attached to the list.
 */
package com.selmevo.mobile.features.did;

import java.util.ArrayList;

class SetOffersRunnable implements Runnable {
	final DidCallbackHandler parent;
	final ArrayList offers;
	
	SetOffersRunnable(DidCallbackHandler parent, ArrayList offers) {
		this.parent = parent;
		this.offers = offers;
	}
	
	@Override
	public void run() {
		OffersAdapterCallback callback = new OffersAdapterCallback(this);
		this.parent.activity.numbersAdapter = new DidNumbersAdapter(this.parent.activity.context, this.offers, (RemoveListener) callback);
		this.parent.activity.numbersList.setAdapter(this.parent.activity.numbersAdapter);
		this.parent.activity.updateSections();
	}
}
