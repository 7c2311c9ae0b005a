/*
 * Click handler that opens the buy section, which also hides the buy-new section, and then starts
 * a country-offer load.
 */
package com.selmevo.mobile.features.did;

import android.view.View;

class BuyNewListener implements View.OnClickListener {

	final DidActivity activity;

	BuyNewListener(DidActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.setBuySectionVisible(true);
		activity.refreshNumbers();

	}

}
