/*
 * Shared attachment path for message senders. sendAttachment picks an upload task by chat type and
 * runs it with the file path and recipient. A SipSendCallback then brings the upload result back
 * to sendMediaMessage. Busy and send-enabled state go to the SendStateListener given at
 * construction.
 */
package com.selmevo.mobile.messages.send;

import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.messages.SipMessageSender;
import com.selmevo.mobile.messages.attachment.AttachmentMessage;
import com.selmevo.mobile.messages.attachment.Message;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.sip.SipUri;

public abstract class BaseMessageSender {

	protected SendStateListener listener;

	public BaseMessageSender(final SendStateListener listener) {
		this.listener = listener;
	}

	protected void sendAttachment(final Message messageInfo,
			final int chatType) {

		// The cast assumes every attachment Message is an AttachmentMessage; any other subtype
		// throws ClassCastException here.
		AttachmentMessage message = (AttachmentMessage) messageInfo;
		SipUri uri = messageInfo.getUri();
		// The callback captures chatType, the attachment message and the URI. After upload it
		// either calls this sender's sendMediaMessage or confirms the stored message with false.
		SendResultCallback sipSendCallback = createCallback(message, uri,
				chatType);
		AttachmentSendTask sendTask = null;
		// Chat types 0, 1 and 2 select the image, video and audio tasks. Each task receives
		// messageInfo.getIndex() as its mediaType.
		switch (chatType) {
		case 0:
			sendTask = new ImageSendTask(messageInfo.getIndex(), sipSendCallback);
			break;
		case 1:
			sendTask = new VideoSendTask(messageInfo.getIndex(), sipSendCallback);
			break;
		case 2:
			sendTask = new AudioSendTask(messageInfo.getIndex(), sipSendCallback);
			break;
		default:
			break;
		}
		// Task parameters: file path, SIP address, SIP user
		sendTask.execute(new String[] { message.getFileName(), uri.getAddress(), uri.getUser() });
	}

	/**
	 * Called from SipSendCallback after a successful upload. id is the upload reply and must parse
	 * as a long. type receives the stored message id. The SIP body is the thumbnail path followed
	 * by the rebuilt file name. Subclasses override this to deliver elsewhere.
	 */
	protected void sendMediaMessage(final String id, final String type, final int chatType, final String format, final String thumbnailPath, final SipUri uri,
			final MessageDetails message) {

		String body = AttachmentType.buildFileName(Long.parseLong(id), chatType,
				format);

		SipMessageSender.sendMessageWithPrefix(thumbnailPath + body, type, uri, false);
	}

	private SendResultCallback createCallback(final AttachmentMessage message, final SipUri uri, final int chatType) {
		return new SipSendCallback(this, chatType, message, uri);
	}

	/**
	 * Both setters forward directly to the listener, and callbacks reach the sending state through
	 * them.
	 */
	protected void setBusy(final boolean enabled) {
		listener.setBusy(enabled);
	}

	protected void setSendEnabled(final boolean enabled) {
		listener.setSendEnabled(enabled);
	}
}
