/*
 * Dialog button handler that sends the user to the app market for an update through the dialer
 * activity, for any button.
 */
package com.selmevo.mobile;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DialogConfirmListener implements OnClickListener {

	final DialerTabsActivity activity;

	DialogConfirmListener(DialerTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openMarketForUpdate();
	}
}
