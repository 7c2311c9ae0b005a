package com.selmevo.mobile.messages.send;

import com.selmevo.mobile.messages.SipMessageSender;
import com.selmevo.mobile.messages.attachment.ChatMessage;

/**
 * One-to-one sender. Text and location go straight over SIP, and attachments go through upload
 * tasks.
 */
public class MessageDispatcher extends BaseMessageSender implements
		MessageHandler {

	public MessageDispatcher(SendStateListener listener) {
		super(listener);
	}

	@Override
	public void dispatch(final ChatMessage message, final boolean isGroup) {

		switch (message.getType()) {
		case ON_NET_TEXT_MESSAGE:
			// Group text is sent with resendMessage, which also takes the message's extra.
			if (isGroup) {
				sendGroupText(message);
			} else {
				sendTextMessage(message);
			}
			break;
		case IMAGE_MESSAGE:
			sendAttachment(message, 0);
			break;
		case VIDEO_MESSAGE:
			sendAttachment(message, 1);
			break;
		case AUDIO_MESSAGE:
			sendAttachment(message, 2);
			break;
		case LOCATION_MESSAGE:
			sendLocation(message);
			break;
		default:
			break;
		}
	}

	private void sendTextMessage(final ChatMessage message) {
		// The boolean send result goes to setBusy, which in the base class forwards it to
		// listener.setSendEnabled.
		setBusy(SipMessageSender.sendMessage(message.getBody(),
				message.getUri()));
	}

	private void sendGroupText(final ChatMessage message) {
		setSendEnabled(SipMessageSender.resendMessage(message.getBody(),
				message.getExtra(), message.getUri()));
	}

	private void sendLocation(final ChatMessage message) {
		SipMessageSender.sendLocationMessage(message.getBody(),
				message.getUri(), message.getIndex());
	}
}
