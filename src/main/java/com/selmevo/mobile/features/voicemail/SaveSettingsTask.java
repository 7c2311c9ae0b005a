/*
 * Sends edited voicemail settings to the server in the background. On success it reports them to
 * MainVoicemailActivity, stores them there and closes the activity. The outcome passes from
 * saveSettings to onTaskSucceeded through the saved field.
 */
package com.selmevo.mobile.features.voicemail;

import android.widget.Toast;

import com.selmevo.mobile.R;

@SuppressWarnings("unchecked")
class SaveSettingsTask extends VoicemailSettingsTask {
	private VoicemailSettings settings;
	private boolean saved;

	@Override
	protected Object doInBackground(Object[] params) {
		return saveSettings((Void[]) params);
	}

	public SaveSettingsTask(MainVoicemailActivity activity, VoicemailSettings settings, String title, String message) {
		super(activity, title, message);
		this.settings = settings;
	}

	protected Void saveSettings(Void... params) {
		saved = VoicemailApi.saveSettings(settings);
		return null;
	}

	@Override
	protected void onTaskSucceeded() {
		// A failed save only shows a toast. The activity does not receive these settings and
		// stays open.
		if (!saved) {
			Toast.makeText(activity, R.string.voicemail_error_saving_settings, Toast.LENGTH_LONG).show();
			return;
		}

		activity.onSettingsSaved(settings);
		activity.setSettings(settings);
		activity.finish();
	}

	@Override
	protected boolean isCancelable() {
		return true;
	}

	@Override
	protected void onCancelled() {
		// finish runs before super.onCancelled because the base class sets activity to null in
		// releaseActivity.
		activity.finish();

		super.onCancelled();
	}
}
