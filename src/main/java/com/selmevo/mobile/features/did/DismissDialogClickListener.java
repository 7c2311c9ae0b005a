/*
 * Button handler that dismisses its dialog on any click, using dismiss so that no cancel listener
 * is notified.
 */
package com.selmevo.mobile.features.did;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final DidActivity activity;
	
	DismissDialogClickListener(DidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
