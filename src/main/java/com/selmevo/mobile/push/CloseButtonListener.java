/*
 * Default handler for the dialog's close button: it finishes the dialog and passes the activity's
 * actionPush flag as closeService.
 */
package com.selmevo.mobile.push;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener{
	final PushNotificationActivity activity;

	CloseButtonListener(PushNotificationActivity notificationActivity) {
		super();
		activity = notificationActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finishPushActivity(activity.actionPush);
	}
}
