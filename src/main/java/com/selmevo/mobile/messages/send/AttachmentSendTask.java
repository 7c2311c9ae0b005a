/*
 * Base for background tasks that upload one attachment and report to a SendResultCallback.
 * Subclasses share mediaType and the callback, and they call createMessage to store the outgoing
 * message before uploading.
 */
package com.selmevo.mobile.messages.send;

import android.os.AsyncTask;

import com.selmevo.mobile.messages.MessageSender;
import com.voipswitch.messages.MessageDetails;

public abstract class AttachmentSendTask extends AsyncTask {

	/**
	 * Set to whatever the subclass constructor receives. sendAttachment passes the message's
	 * getIndex() here.
	 */
	protected int mediaType;

	protected SendResultCallback callback;

	public AttachmentSendTask(final int mediaType, final SendResultCallback callback) {
		this.mediaType = mediaType;
		this.callback = callback;

	}

	/**
	 * Reads params[2] and params[1]. With the array from sendAttachment, these are the SIP user
	 * and the SIP address, so params needs at least three entries.
	 */
	protected MessageDetails createMessage(String fileName, String[] params) {
		return MessageSender.storeMessageOfType(params[2], fileName,
				params[1], false, MessageDetails.currentTime(), mediaType);
	}

}
