/*
 * Listens for voicemail status from the SIP layer. When the message count changes, it asks
 * MainVoicemailActivity's refreshHandler to send message 0 after 2000 ms; cleared status and push
 * notifications do nothing.
 */
package com.selmevo.mobile.features.voicemail;

import com.voipswitch.sip.PushNotificationType;
import com.voipswitch.sip.VoicemailStatusListener;

class VoicemailSipListener implements VoicemailStatusListener {
	final MainVoicemailActivity activity;

	VoicemailSipListener(MainVoicemailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatusCleared() {
	}

	@Override
	public void onMessagesCountChanged(int newMessagesCount, int oldMessagesCount) {
		activity.refreshHandler.sendEmptyMessageDelayed(0, 2000L);
	}

	@Override
	public void onPushNotification(PushNotificationType pushNotificationType) {
	}
}
