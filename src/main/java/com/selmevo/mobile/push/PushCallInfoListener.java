/*
 * Handles the call, video call and SMS buttons for both the call-info panel and the social panel,
 * which each get an instance of this listener.
 */
package com.selmevo.mobile.push;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.push.widget.PushSocialListener;
import com.voipswitch.sip.SipUri;

final class PushCallInfoListener implements PushSocialListener {
	final PushNotificationActivity activity;

	PushCallInfoListener(PushNotificationActivity notificationActivity) {
		super();
		activity = notificationActivity;
	}

	// call
	@Override
	public void call(String login, String phone) {
		// Clearing the started-from-push flag comes before the call starts. The dialog then closes
		// with a plain finish(), so no service close or push-session end runs here.
		VippieApplication.getInstance().setStartedFromPush(false);
		SipUri sipUri = SipUri.create(login, "", phone, "");
		// Mode 1 is passed for call and 2 for videoCall.
		VippieApplication.startCall(VippieApplication.getContext(), sipUri, 1);
		sipUri.recycle();
		activity.finish();
	}

	// videoCall
	@Override
	public void videoCall(String login, String phone) {
		VippieApplication.getInstance().setStartedFromPush(false); 
		SipUri sipUri = SipUri.create(login, "", phone, "");
		VippieApplication.startCall(VippieApplication.getContext(), sipUri, 2);
		sipUri.recycle();
		activity.finish();
	}

	// sendSms
	@Override
	public void sendSms(String login, String phone) {
		// Opens the chat with messages type 0. Passing closeService false means the service is
		// never closed here; at most the push session ends.
		activity.openMessages(0, login, phone);
		activity.finishPushActivity(false);

	}
}
