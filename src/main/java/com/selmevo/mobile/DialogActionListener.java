/*
 * Dialog button handler that closes the app through the dialer activity, whichever button was
 * pressed.
 */
package com.selmevo.mobile;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DialogActionListener implements OnClickListener {

	final DialerTabsActivity activity;

	DialogActionListener(DialerTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.closeApp();
	}
}
