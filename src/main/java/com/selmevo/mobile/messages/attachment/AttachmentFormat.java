/*
 * Attachment formats, each printing as its stored string: a file extension or, for AUDIO, a MIME
 * type.
 */
package com.selmevo.mobile.messages.attachment;

public enum AttachmentFormat {
	JPG(".jpg"),
	MP4(".mp4"),
	AUDIO("audio/mpeg");
	
	AttachmentFormat(String ext) {
		this.extension = ext;
	}
	
	private String extension;
	
	@Override
	public String toString() {
		return extension;
	}
}
