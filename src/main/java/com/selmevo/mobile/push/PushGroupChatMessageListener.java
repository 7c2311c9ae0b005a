package com.selmevo.mobile.push;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.send.MessageType;
import com.voipswitch.sip.SipUri;

final class PushGroupChatMessageListener implements com.selmevo.mobile.push.widget.PushMessageListener {
	final PushNotificationActivity activity;

	PushGroupChatMessageListener(PushNotificationActivity notificationActivity) {
		super();
		activity = notificationActivity;
	}
	
	// reply
	@Override
	public void onReply(int type, String login, String address) {
		activity.openGroupChat(type, address);
		activity.finishPushActivity(false);
	}
	
	// sendMessage
	@Override
	public void onSend(String login, String address, String message) {
		// login holds the group id, the URI's user as GroupChatActivity builds it; sent as
		// WEP_API_MESSAGE. PushMessageActions instead builds it from login and address and sends SIP_MESSAGE.
		SipUri sipUri = SipUri.create(login, "", "", "");
		activity.sendMessage(sipUri, message, MessageType.WEP_API_MESSAGE);
		activity.finishPushActivity(false);
		// Runs after finishPushActivity, so it acts on an activity that is already finishing.
		activity.onMessageSent();
	}
	
	// call
	@Override
	public void onCall(String login, String address) {
		SipUri sipUri = SipUri.create(login, "", address, "");
		VippieApplication.startCall(VippieApplication.getContext(), sipUri, 1);
		sipUri.recycle();
		// Plain finish() leaves the push session and the service as they are.
		activity.finish();
	}
	
	// videoCall
	@Override
	public void onVideoCall(String login, String address) {
		SipUri sipUri = SipUri.create(login, "", address, "");
		VippieApplication.startCall(VippieApplication.getContext(), sipUri, 2);
		sipUri.recycle();
		activity.finish();
	}
	
	// dismiss
	@Override
	public void onDismiss() {
		// Dismiss only stops the auto-close, and the dialog stays open.
		activity.cancelTimeout();
	}

}
