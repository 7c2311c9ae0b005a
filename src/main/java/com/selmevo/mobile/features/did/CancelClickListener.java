/*
 * Dialog button handler that cancels the dialog rather than dismissing it, so any cancel listener
 * also fires, whichever button was pressed.
 */
package com.selmevo.mobile.features.did;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final DidActivity activity;

	CancelClickListener(DidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
