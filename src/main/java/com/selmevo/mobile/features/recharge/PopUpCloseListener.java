/*
 * Click handler for the pop-up's close button. Finishing the TopUpPopUp also triggers its balance
 * refresh in onDestroy.
 */
package com.selmevo.mobile.features.recharge;

import android.view.View;

class PopUpCloseListener implements View.OnClickListener {
	final TopUpPopUp popUp;

	PopUpCloseListener(TopUpPopUp activity) {
		this.popUp = activity;
	}
	

	@Override
	public void onClick(final View v) {
		this.popUp.finish();
	}

}
