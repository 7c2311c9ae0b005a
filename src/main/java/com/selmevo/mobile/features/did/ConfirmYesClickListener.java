package com.selmevo.mobile.features.did;

import android.content.DialogInterface;

/**
 * Cancels the number at once (a confirmed cancel removes it), then closes the dialog.
 */
class ConfirmYesClickListener implements DialogInterface.OnClickListener {
	final DidActivity activity;
	final DidNumber purchase;
	
	ConfirmYesClickListener(DidActivity activity, DidNumber purchase) {
		this.activity = activity;
		this.purchase = purchase; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.provider.cancelDid(this.purchase.number, true);
		dialog.dismiss();
	}
}
