package com.selmevo.mobile.messages.send;

import com.selmevo.mobile.messages.groupchat.ChatEventAdapter;

/**
 * Errors call setBusy(false). A confirmed send refreshes the stored message first and then calls
 * setBusy(true).
 */
class GroupSendCallback extends ChatEventAdapter {

	final GroupMessageSender owner;

	GroupSendCallback(GroupMessageSender owner) {
		this.owner = owner;
	}

	@Override
	public void onError(String error) {
		owner.setBusy(false);
	}

	@Override
	public void onErrorCode(int errorCode) {
		owner.setBusy(false);
	}

	@Override
	public void onMessageSent(String messageId) {
		owner.refreshChat();
		owner.setBusy(true);
	}
}
