/*
 * Forwards every click on the attached view to the activity's confirmBuy, whichever view was
 * clicked.
 */
package com.selmevo.mobile.features.did;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final DidActivity activity;
	
	ButtonClickListener(DidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.confirmBuy();
	}
}
