package com.selmevo.mobile.push;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.util.Logger;

/**
 * Sends a changed registration id to the push web service off the broadcast receiver's thread.
 */
class RegistrationCheckThread extends Thread {
	final VippiePushReceiver receiver;
	final String registrationId;

	/**
	 * Runs the comparison and any web service call off the caller's thread. Use start(), since
	 * calling run() directly stays on the caller's thread.
	 */
	RegistrationCheckThread(final VippiePushReceiver receiver,
			final String registrationId) {
		this.receiver = receiver;
		this.registrationId = registrationId;
	}

	@Override
	public void run() {
		// Only send the id to the web service when it differs from the stored one
		if (!VippieApplication.getInstance().getSettings().getEntry("settings_key_push_reg_id").getString()
				.equals(registrationId)) {
			Logger.info("PUSH: RegistrationID: changed, sending to ws");
			// A null registrationId never equals the stored value, so it is always sent.
			receiver.registerInPushWebService2(registrationId);
		} else {
			Logger.info("PUSH: RegistrationID: id not chanaged don't send to ws");
		}
	}
}
