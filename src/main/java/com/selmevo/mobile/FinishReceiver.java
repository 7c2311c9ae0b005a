package com.selmevo.mobile;

import android.app.Activity;
import android.content.IntentFilter;

/**
 * Ties an activity to the close-app broadcast: while attached, the broadcast finishes it.
 */
public class FinishReceiver {

	/** Sent by DialerTabsActivity.closeApp() to finish every open screen. */
	public static final String ACTION_FINISH = "com.selmevo.mobile.FINISH";

	Activity activity;
	private FinishReceiver2 receiver;

	public void attach(Activity activity) {
		this.activity = activity;
		receiver = new FinishReceiver2(this);
		activity.registerReceiver(receiver, new IntentFilter(ACTION_FINISH));
	}

	public void detach() {
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
