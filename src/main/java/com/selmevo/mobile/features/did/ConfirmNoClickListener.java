package com.selmevo.mobile.features.did;

import android.content.DialogInterface;

/**
 * Turns auto-renew off for the purchased number, then closes the dialog.
 */
class ConfirmNoClickListener implements DialogInterface.OnClickListener {
	final DidActivity activity;
	final DidNumber purchase;
	
	ConfirmNoClickListener(DidActivity activity, DidNumber purchase) {
		this.activity = activity;
		this.purchase = purchase; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.provider.setAutoRenew(this.purchase.number, false);
		dialog.dismiss();
	}
}
