/*
 * A message with an empty body that names an attachment file and picks its format from the message
 * type.
 */
package com.selmevo.mobile.messages.attachment;

import com.voipswitch.sip.SipUri;

public class AttachmentMessage extends Message {
	private AttachmentFormat format;
	private String fileName;
	
	public AttachmentMessage(String fileName, SipUri uri, MessageType type, int someInt) {
		super("", uri, type, someInt);
		this.fileName = fileName;
		resolveFormat();
	}
	
	/**
	 * Images map to JPG, audio and video to MP4; other types leave the format null.
	 */
	private void resolveFormat() {
		MessageType type = getType();
		
		switch (type) {
		case IMAGE_MESSAGE:
			format = AttachmentFormat.JPG;
			break;
		case AUDIO_MESSAGE:
			format = AttachmentFormat.MP4;
			break;
		case VIDEO_MESSAGE:
			format = AttachmentFormat.MP4;
			break;
		default:
			break;
		}
	}
	
	public AttachmentFormat getFormat() {
		return format;
	}
	
	public String getFileName() {
		return fileName;
	}


}
