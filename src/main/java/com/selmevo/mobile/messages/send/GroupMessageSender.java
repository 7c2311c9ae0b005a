/*
 * Sends to a group chat through a GroupChatClient instead of SIP, and ignores isGroup. Each send
 * stores a local record in sentMessage and sends the body to the chat whose id is the URI user.
 * Attachments use the base upload path and come back through the overridden sendMediaMessage. When
 * the client confirms a send, GroupSendCallback calls refreshChat, so sentMessage must be set
 * before each send.
 */
package com.selmevo.mobile.messages.send;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.messages.GroupChatActivity;
import com.selmevo.mobile.messages.MessageSender;
import com.selmevo.mobile.messages.attachment.Message;
import com.selmevo.mobile.messages.groupchat.ChatEventAdapter;
import com.selmevo.mobile.messages.groupchat.GroupChatClient;
import com.selmevo.mobile.sip.MessageType;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.sip.SipUri;

public class GroupMessageSender extends BaseMessageSender implements
		MessageHandler {

	/**
	 * Holds the most recently stored message. refreshChat writes back only this one record, so
	 * each new send replaces it.
	 */
	private MessageDetails sentMessage;

	private ChatEventAdapter callback;
	private GroupChatClient chatManager;

	public GroupMessageSender(SendStateListener listener) {
		super(listener);
		// The chat client calls back into this sender through GroupSendCallback on errors and on
		// confirmed sends.
		callback = createCallback();
		chatManager = new GroupChatClient(callback);
	}

	private ChatEventAdapter createCallback() {
		return new GroupSendCallback(this);
	}

	private void sendTextMessage(final Message message) {
		sentMessage = MessageSender.storeSipMessage(message.getUri().getUser(),
				message.getBody(), MessageType.MESSAGE,
				false);
	}

	private void sendGroupMessage(final Message message) {
		// The stored message is kept in sentMessage.
		sentMessage = MessageSender.storeMessageOfType(
				message.getUri().getUser(), message.getBody(), message.getUri().getAddress(),
				false, MessageDetails.currentTime(), 2);
	}

	final void refreshChat() {
		VippieApplication.getMessageStore().updateMessage(sentMessage);
	}
	
	@Override
	public void dispatch(final Message message, final boolean isGroup) {

		// The URI user must be a decimal integer. Otherwise parseInt throws NumberFormatException
		// before any branch runs.
		int chatId = Integer.parseInt(message.getUri().getUser());

		switch (message.getType()) {
		// Stores the text locally first, so sentMessage is set before the chat client can confirm
		// the send.
		case ON_NET_TEXT_MESSAGE:
			sendTextMessage(message);
			sendToChat(chatId, message.getBody());
			break;
		// Attachments go through the base upload: 0, 1 and 2 select the image, video and audio
		// tasks.
		case IMAGE_MESSAGE:
			sendAttachment(message, 0);
			break;
		case VIDEO_MESSAGE:
			sendAttachment(message, 1);
			break;
		case AUDIO_MESSAGE:
			sendAttachment(message, 2);
			break;
		// Stores the location with media type 2 and the URI address, then sends its body to the
		// chat.
		case LOCATION_MESSAGE:
			sendGroupMessage(message);
			sendToChatMessage(chatId, message);
			break;
		default:
			break;
		}
	}

	/**
	 * After upload, keeps the returned record so the later confirmation refreshes it. Only the
	 * rebuilt file name is sent, without the thumbnail-path prefix that the SIP path adds.
	 */
	@Override
	protected void sendMediaMessage(final String id, final String type, final int chatType, final String format, final String thumbnailPath, final SipUri uri,
			final MessageDetails message) {
		this.sentMessage = message;
		int chatId = Integer.valueOf(uri.getUser());
		String body = AttachmentType.buildFileName(Long.parseLong(id), chatType, format);
		sendToChat(chatId, body);
	}

	private void sendToChatMessage(final long internalId, final Message message) {
		sendToChat(internalId, message.getBody());
	}

	private void sendToChat(final long chatId, final String body) {
		chatManager.sendMessage(chatId, GroupChatActivity.getSenderId(), body);
	}

}
