/*
 * Dialog button handler whose click changes nothing in this code; any effect comes from the dialog
 * itself.
 */
package com.selmevo.mobile;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DialogCancelListener implements OnClickListener {

	final DialerTabsActivity activity;

	DialogCancelListener(DialerTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
