/*
 * Routes each message over SIP. Text goes straight to SipMessageSender, attachments go through the
 * base upload path, and locations go through sendLocationMessage. Text sends report their boolean
 * result to the listener as the send-enabled state.
 */
package com.selmevo.mobile.messages.send;

import com.selmevo.mobile.messages.SipMessageSender;
import com.selmevo.mobile.messages.attachment.Message;

public class SipMessageHandler extends BaseMessageSender implements
		MessageHandler {

	public SipMessageHandler(SendStateListener listener) {
		super(listener);
	}

	@Override
	public void dispatch(final Message message, final boolean isGroup) {

		switch (message.getType()) {
		case ON_NET_TEXT_MESSAGE:
			// Group text goes through resendMessage together with the message's extra value.
			// One-to-one text goes through sendMessage.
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

	private void sendTextMessage(final Message message) {
		// The boolean send result goes to setSendEnabled, which in the base class forwards it to
		// listener.setSendEnabled.
		setSendEnabled(SipMessageSender.sendMessage(message.getBody(),
				message.getUri()));
	}

	private void sendGroupText(final Message message) {
		setSendEnabled(SipMessageSender.resendMessage(message.getBody(),
				message.getExtra(), message.getUri()));
	}

	/**
	 * Passes the message index along with the body and URI. No send-enabled update follows this
	 * call.
	 */
	private void sendLocation(final Message message) {
		SipMessageSender.sendLocationMessage(message.getBody(),
				message.getUri(), message.getIndex());
	}
}
