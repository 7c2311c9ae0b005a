/*
 * Dialog button handler that, like DialogConfirmListener, opens the app market for an update
 * through the dialer activity, whichever button was pressed.
 */
package com.selmevo.mobile;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DialogConfirmListener2 implements OnClickListener {

	final DialerTabsActivity activity;

	DialogConfirmListener2(DialerTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.openMarketForUpdate();
	}
}
