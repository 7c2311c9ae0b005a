/*
 * Negative-button handler of the purchase confirmation dialog; it only cancels the dialog, so no
 * purchase starts.
 */
package com.selmevo.mobile.features.did;

import android.content.DialogInterface;

class CancelOrderListener implements DialogInterface.OnClickListener {

	final DidActivity activity;

	CancelOrderListener(DidActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.cancel();

	}

}
