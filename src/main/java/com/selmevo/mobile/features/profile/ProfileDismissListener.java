/*
 * Cancels the profile load, with interruption allowed, whenever the dialog is dismissed. A null
 * loadTask is skipped.
 */
package com.selmevo.mobile.features.profile;

import android.content.DialogInterface;

class ProfileDismissListener implements DialogInterface.OnDismissListener {
	final MyProfileActivity activity;

	ProfileDismissListener(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
	}
}
