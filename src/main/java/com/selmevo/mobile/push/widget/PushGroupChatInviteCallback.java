/*
 * Receives group-chat events for a pushed invitation and mirrors them into GroupChatManager state
 * and the content's listener. Failures and errors report false and hide progress. A received
 * invitation is stored, marked STARTED and reported as true. Activation and closing set ACTIVE or
 * CLOSED, hide progress and pass the numeric id on.
 */
package com.selmevo.mobile.push.widget;

import com.selmevo.mobile.messages.groupchat.ChatEventAdapter;
import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;
import com.selmevo.mobile.messages.groupchat.ChatState;
import com.selmevo.mobile.messages.groupchat.GroupChatManager;

class PushGroupChatInviteCallback extends ChatEventAdapter {
	final PushGroupChatInviteContent content;

	PushGroupChatInviteCallback(PushGroupChatInviteContent content) {
		this.content = content;
	}
	
	@Override
	public void onRequestFailed(String groupId) {
		content.listener.onInvitationResult(false);
		content.setProgressVisible(false);

	}
	
	@Override
	public void onError(final int reasonId) {
		content.listener.onInvitationResult(false);
		content.setProgressVisible(false);
	}
	@Override
	public void onInvitationReceived(ChatMessageEvent invitation) {
		// Every handler parses the id from the content's groupId string rather than from an event
		// argument, so state changes land on this notification's group.
		long groupId = Long.valueOf(content.groupId);
		GroupChatManager.getInstance().setInvitation(groupId, invitation);
		GroupChatManager.getInstance().setState(groupId, ChatState.STARTED);
		
		content.setInviteContent(invitation);
		content.listener.onInvitationResult(true);
	}	

	@Override
	public void onActivated(String groupId) {
		long gId = Long.valueOf(content.groupId);
		content.setProgressVisible(false);
		GroupChatManager.getInstance().setState(gId, ChatState.ACTIVE);
		
		content.listener.onInviteActive(gId);
	}
	
	@Override
	public void onClosed(String groupId) {
		long gId = Long.valueOf(content.groupId);
		content.setProgressVisible(false);
		GroupChatManager.getInstance().setState(gId, ChatState.CLOSED);
		
		content.listener.onInviteClosed(gId);
	}
}
