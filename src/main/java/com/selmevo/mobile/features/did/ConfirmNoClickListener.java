package com.selmevo.mobile.features.did;

import android.content.DialogInterface;

/**
 * Cancels the number but keeps it until its paid period ends, then closes the dialog.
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
		activity.provider.cancelDid(this.purchase.number, false);
		dialog.dismiss();
	}
}
