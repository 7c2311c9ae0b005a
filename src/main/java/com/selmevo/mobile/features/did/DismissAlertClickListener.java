/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed, so the
 * cancel listener is not triggered the way cancel would trigger it.
 */
package com.selmevo.mobile.features.did;

import android.content.DialogInterface;

class DismissAlertClickListener implements DialogInterface.OnClickListener {
	final DidActivity activity;
	
	DismissAlertClickListener(DidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
