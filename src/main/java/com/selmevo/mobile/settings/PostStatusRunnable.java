/*
 * Runnable that sends empty message 1 to the settings activity's handler each time it runs.
 */
package com.selmevo.mobile.settings;

class PostStatusRunnable implements Runnable {
	final SettingsActivity activity;

	PostStatusRunnable(SettingsActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}

}
