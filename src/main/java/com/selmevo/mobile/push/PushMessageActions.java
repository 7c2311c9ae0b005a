/*
 * Handles the one-to-one message panel. Reply opens the chat screen, send dispatches a SIP_MESSAGE
 * straight from the dialog, and the call buttons start a call and close the dialog with a plain
 * finish().
 */
package com.selmevo.mobile.push;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.send.MessageType;
import com.voipswitch.sip.SipUri;

final class PushMessageActions implements com.selmevo.mobile.push.widget.PushMessageListener {
	final PushNotificationActivity activity;

	PushMessageActions(PushNotificationActivity notificationActivity) {
		super();
		activity = notificationActivity;
	}
	
	// reply
	@Override
	public void onReply(int type, String login, String address) {
		// The address goes in as openMessages' login argument and the login as its address
		// argument.
		activity.openMessages(type, address, login);
		activity.finishPushActivity(false);
	}
	
	// sendMessage
	@Override
	public void onSend(String login, String address, String message) {
		SipUri sipUri = SipUri.create(login, "", address, "");
		activity.sendMessage(sipUri, message, MessageType.SIP_MESSAGE);
		activity.finishPushActivity(false);
		activity.onMessageSent();
	}
	
	// call
	@Override
	public void onCall(String login, String address) {
		SipUri sipUri = SipUri.create(login, "", address, "");
		VippieApplication.startCall(VippieApplication.getContext(), sipUri, 1);
		sipUri.recycle();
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
		// Only stops the 10-second auto-close; the dialog stays open until another action closes
		// it.
		activity.cancelTimeout();
	}

}
