/*
 * Fetches a hello response through the dialer activity and compares the app version with two
 * versions read from it. Depending on the result it posts an update dialog to the activity's UI
 * handler, registers with VippieApplication, or both. Every path ends in register except the one
 * that queues message 0.
 */
package com.selmevo.mobile;

import org.json.JSONObject;

import com.voipswitch.util.Logger;

class VersionCheckTask implements Runnable {

	final DialerTabsActivity activity;

	VersionCheckTask(DialerTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String response = activity.fetchHelloMessage();
		String version = VippieApplication.getVersionName();
		Logger.debug("DialerTabsActivity: response from Hello: "
				+ response + " version is: " + version);

		if (response != null) {
			// Responses of three characters or fewer skip parsing and register without marking the
			// version as checked.
			if (response.length() > 3) {
				try {
					JSONObject respObj = new JSONObject(response);

					String mvStr = respObj.getString("mv");
					String cvStr = respObj.getString("cv");
					String rnList = respObj.getString("rn");

					// split takes a regex, so the dot is escaped; "2.1.0" becomes ["2","1","0"].
					String[] apkVersion = version.split("\\.");
					String[] recommendedVersion = mvStr.split("\\.");
					String[] earlyWarningVersion = cvStr.split("\\.");
					// The version is marked checked only after all three keys are read; a missing
					// key throws into the catch, which marks it as well.
					VippieApplication.setVersionChecked(true);

					// A true result queues message 0 with the "rn" text and skips registration.
					if (activity.compareVersion(apkVersion,
							recommendedVersion)) {
						activity.uiHandler.sendMessage(activity.uiHandler
								.obtainMessage(0,
										rnList));

					} else {
						if (activity.compareVersion(apkVersion,
								earlyWarningVersion)) {
							activity.uiHandler.sendMessage(activity.uiHandler
									.obtainMessage(1,
											rnList));
						}
						// Registration follows whether or not message 1 was queued.
						VippieApplication.register();
					}
				} catch (Exception e) {
					Logger.warn("DialerActivity problem parsing version response, conditionaly register",
							e);
					VippieApplication.setVersionChecked(true);
					VippieApplication.register();
				}
			} else {
				VippieApplication.register();
			}

		} else {
			Logger.error("DialerTabsActivity: can't do hello check repsonse is "
					+ response);
			VippieApplication.register();
		}

	}
}
