/*
 * Runs a deactivation request through the settings activity and routes the response code: "200"
 * goes to the activity's deactivated handling, and any other code posts an error toast.
 */
package com.selmevo.mobile.settings;

import com.voipswitch.util.Logger;

class DeactivateResponseTask implements Runnable {

	final SettingsActivity activity;
	
	DeactivateResponseTask(SettingsActivity aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void run() {
		String responseCode = activity.requestDeactivation();
		Logger.debug("SettingsActivity: ws response after deactivate: " + responseCode);
		
		// A null code triggers neither path.
		if (responseCode != null) {
			if ("200".equals(responseCode))
				onDeactivated();
			else
				onDeactivateFailed();
		}
	}
	
	private void onDeactivateFailed() {
		activity.handler.post(new DeactivateErrorRunnable(this));
	}
	
	private void onDeactivated() {
		activity.handleDeactivated();
	}
}
