/*
 * Handles the voicemail panel: listen opens the voicemail screen, call starts a call in mode 1,
 * and sendSms opens a chat with messages type 0.
 */
package com.selmevo.mobile.push;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.push.widget.PushVoiceMailListener;
import com.voipswitch.sip.SipUri;

final class PushVoiceMailActions implements PushVoiceMailListener {
	final PushNotificationActivity activity;

	PushVoiceMailActions(PushNotificationActivity notificationActivity) {
		super();
		activity = notificationActivity;
	}

	// listen
	@Override
	public void listen(int vid, String phone) {
		activity.openVoicemail();
		// closeService false means the service is never closed here; only the push session may
		// end.
		activity.finishPushActivity(false);
	}

	// call
	@Override
	public void call(String login, String phone) {
		SipUri sipUri = SipUri.create(login, "", phone, "");
		VippieApplication.startCall(VippieApplication.getContext(), sipUri, 1);
		sipUri.recycle();
		// Unlike the call-info listener, this leaves the started-from-push flag untouched.
		activity.finish();
	}

	// sendSms
	@Override
	public void sendSms(String login, String phone) {
		activity.openMessages(0, login, phone);
		activity.finish();
	}
}
