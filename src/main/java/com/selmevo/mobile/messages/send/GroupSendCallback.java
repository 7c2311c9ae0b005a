package com.selmevo.mobile.messages.send;

import com.selmevo.mobile.messages.groupchat.ChatEventAdapter;

/**
 * Errors call setSendEnabled(false). A confirmed send refreshes the stored message first and
 * then calls setSendEnabled(true).
 */
class GroupSendCallback extends ChatEventAdapter {

	final GroupMessageSender owner;

	GroupSendCallback(GroupMessageSender owner) {
		this.owner = owner;
	}

	@Override
	public void onError(String error) {
		owner.setSendEnabled(false);
	}

	@Override
	public void onErrorCode(int errorCode) {
		owner.setSendEnabled(false);
	}

	@Override
	public void onMessageSent(String messageId) {
		owner.refreshChat();
		owner.setSendEnabled(true);
	}
}
