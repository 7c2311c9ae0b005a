/*
 * Sends empty message 2 to the activity's handler, then finishes the activity, so the message is
 * queued before finish runs.
 */
package com.selmevo.mobile.settings;

class FinishRunnable implements Runnable {
	final SettingsActivity activity;
	
	FinishRunnable(SettingsActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);
		activity.finish();
	}		
}
