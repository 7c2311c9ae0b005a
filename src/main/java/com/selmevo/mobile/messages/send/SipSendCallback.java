/*
 * Returns an upload task's result to the sender that started it. It holds the chat type, the
 * attachment message and the recipient URI captured in sendAttachment.
 */
package com.selmevo.mobile.messages.send;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.attachment.AttachmentMessage;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

class SipSendCallback implements SendResultCallback {

	final BaseMessageSender owner;
	final int chatType;
	final AttachmentMessage message;
	final SipUri uri;

	SipSendCallback(BaseMessageSender owner, final int chatType, AttachmentMessage message, final SipUri uri) {
		this.owner = owner;
		this.chatType = chatType;
		this.message = message;
		this.uri = uri;
	}

	@Override
	public void onSuccess(String[] result, final MessageDetails message) {
		Logger.log("SipMessageSender: sending sms with image attachment");
		// Passes the upload reply, stored message id and thumbnail path from the task's array,
		// plus the attachment format. The owner uses them to rebuild the file name and send it.
		owner.sendMediaMessage(result[0], result[1], chatType, this.message.getFormat().toString(), result[2], uri, message);
	}

	@Override
	public void onFailure(String[] result) {
		Logger.log("SipMessageSender: sending sms with image attachment failed");

		// A failed video conversion returns no message id
		if (result.length > 1) {
			// When the upload fails after storing a message, index 1 holds that message's id.
			// confirmMessage receives this id with an empty first argument and false.
			VippieApplication.getMessageStore().confirmMessage("", result[1], false);
		}
	}

}
