/*
 * Runs when the dialog is cancelled. It cancels the running profile load with interruption
 * allowed, logs the cancel, shows a long toast and then finishes MyProfileActivity.
 */
package com.selmevo.mobile.features.profile;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

class ProfileCancelListener implements DialogInterface.OnCancelListener {
	final MyProfileActivity activity;

	ProfileCancelListener(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		Logger.debug("MyProfile: profile data obtaining canceled");
		Toast.makeText(activity.context, activity.getString(R.string.profile_data_canceled),
				Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
