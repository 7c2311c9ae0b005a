/*
 * Turns messages from VersionCheckTask into update dialogs on the dialer activity; msg.obj must
 * hold a String.
 */
package com.selmevo.mobile;

import android.os.Handler;
import android.os.Message;

class DialerHandler extends Handler {

	final DialerTabsActivity activity;

	/**
	 * No Looper argument is passed, so the handler binds to the looper of the thread that
	 * constructs it.
	 */
	DialerHandler(DialerTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A what of 0 opens the first dialog and 1 the second; any other code is ignored.
		switch (msg.what) {
		case 0:
			String earlyWarn = (String) msg.obj;
			activity.showActualOptionDialog1(earlyWarn);
			break;
		case 1:
			String recommendedMsg = (String) msg.obj;
			activity.showActualOptionDialog2(recommendedMsg);
			break;
		}
	}
}
