/*
 * Loads the account profile in the background and applies it to MyProfileActivity on the UI
 * thread. fetchProfile reads the stored login and password and asks ProfileRequestManager for the
 * profile JSON. applyProfile builds a UserProfile from that JSON, fills the id and email views,
 * and stores the phone number and email in settings. A null result disables the screen's clicks
 * instead. Either way, the progress dialog is dismissed unless the activity is finishing.
 */
package com.selmevo.mobile.features.profile;

import android.os.AsyncTask;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.util.StringUtils;

import org.json.JSONObject;

class LoadProfileTask extends AsyncTask<Void, Void, JSONObject> {
	final MyProfileActivity activity;
	LoadProfileTask(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return fetchProfile(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		applyProfile(result);
	}

	protected JSONObject fetchProfile(Void... params) {
		ProfileRequestManager manager = new ProfileRequestManager();
		String username = VippieApplication.getAccountSettings().getLogin();
		String password = VippieApplication.getAccountSettings().getPassword();
		// Null when the request or the JSON parse fails, which applyProfile treats as a failed
		// load.
		JSONObject data = manager.requestProfileJson(username, password);
		return data;
	}

	protected void applyProfile(JSONObject data) {
		if (data != null) {
			activity.userProfile = new UserProfile(data);
			if (activity.userProfile != null) {
				String username = activity.userProfile.getUserName();
				activity.vippieIdValue.setText(username);
				activity.emailValue.setText(activity.userProfile.getEmail());
				// A non-empty user name marks the id as set: isLoading is raised and the id can no
				// longer be clicked.
				if (!StringUtils.isEmpty(username)) {
					activity.isLoading = true;
					activity.disableVippieIdClick();
				}

				ProfileRequestManager manager = new ProfileRequestManager();
				String savedNumber = activity.userProfile.getPhoneNumber();
				// An empty phone number leaves the shown number and the saved user name as they
				// were. The email is saved either way, even when empty.
				if (!StringUtils.isEmpty(savedNumber)) {
					activity.setPhoneNumber(savedNumber);
					manager.setSavedUsername(savedNumber);
				}
				manager.setSavedEmail(activity.userProfile.getEmail());
			}
		} else {
			activity.disableClicks();
		}
		if (!activity.isFinishing()) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
