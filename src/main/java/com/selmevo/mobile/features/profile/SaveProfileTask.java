/*
 * Uploads the activity's user profile in the background. On a 200 reply it stores the profile
 * email in settings. Any other code, including 0 from a failed post, is sent to the activity's
 * handler. Without a profile, nothing happens.
 */
package com.selmevo.mobile.features.profile;

import android.os.AsyncTask;

class SaveProfileTask extends AsyncTask<Void, Void, Void> {
	final MyProfileActivity activity;

	SaveProfileTask(MyProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveProfile(params);
	}

	protected Void saveProfile(Void... params) {
		if (activity.userProfile != null) {
			ProfileRequestManager manager = new ProfileRequestManager();
			int response = manager.uploadProfile(activity.context, activity.userProfile);
			if (response == 200) {
				// An email held as the literal "NULL" is saved as an empty string.
				if (!"NULL".equals(activity.userProfile.getEmail())) {
					manager.setSavedEmail(activity.userProfile.getEmail());
				} else {
					manager.setSavedEmail("");
				}
			} else {
				activity.handler.sendEmptyMessage(response);
			}
		}
		return null;
	}
}
