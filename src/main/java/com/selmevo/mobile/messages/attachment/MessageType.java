/*
 * Kinds of message: off-net and on-net text, image, audio, video and location.
 */
package com.selmevo.mobile.messages.attachment;

public enum MessageType {
	OFF_NET_TEXT_MESSAGE,
	ON_NET_TEXT_MESSAGE,
	IMAGE_MESSAGE,
	AUDIO_MESSAGE,
	VIDEO_MESSAGE,
	LOCATION_MESSAGE
}
