/*
 * Fetches voicemail settings from the server on the background thread, then on the UI thread hands
 * them to MainVoicemailActivity or shows an error toast. The fetched value is kept in a field
 * between doInBackground and onTaskSucceeded.
 */
package com.selmevo.mobile.features.voicemail;

import android.widget.Toast;

import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

@SuppressWarnings("unchecked")
class LoadSettingsTask extends VoicemailSettingsTask {
	private VoicemailSettings settings;

	@Override
	protected Object doInBackground(Object[] params) {
		return loadSettings((Void[]) params);
	}

	public LoadSettingsTask(MainVoicemailActivity activity, String title, String message) {
		super(activity, title, message);
	}

	protected Void loadSettings(Void... params) {
		settings = VoicemailApi.fetchSettings();

		return null;
	}

	@Override
	protected void onTaskSucceeded() {
		Logger.debug("MainVoicemailActivity retrieved settings : " + settings);

		// fetchSettings returns null both for a failed request and for an unparsable reply, so
		// both end in this one toast.
		if (settings == null) {
			Toast.makeText(activity, R.string.voicemail_error_retrieving_settings, Toast.LENGTH_LONG).show();
		} else {
			activity.setSettings(settings);
			activity.displaySettings(settings);
		}
	}

	@Override
	protected boolean isCancelable() {
		return true;
	}
}
