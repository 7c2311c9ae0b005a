/*
 * Actions that the message and group-chat click handlers forward to: reply, voice call, video
 * call, send and dismiss.
 */
package com.selmevo.mobile.push.widget;

public interface PushMessageListener {
	void onReply(int messageKind, String displayName, String callLink);
	void onCall(String callLink, String displayName);
	void onVideoCall(String callLink, String displayName);
	void onSend(String callLink, String displayName, String text);
	void onDismiss();
}
