/*
 * Fires the dialog's auto-close. The what=1 message queued by startTimeout finishes the dialog
 * with closeService true, unless it is already finishing.
 */
package com.selmevo.mobile.push;

import android.os.Handler;
import android.os.Message;

final class PushTimeoutHandler extends Handler {
	final PushNotificationActivity activity;

	PushTimeoutHandler(PushNotificationActivity notificationActivity) {
		super();
		activity = notificationActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (!activity.isFinishing()) {
				activity.finishPushActivity(true);
			}
			// The wake lock is released even when the activity was already finishing.
			activity.stopWakeLock();
			break;
		}
	}
}
