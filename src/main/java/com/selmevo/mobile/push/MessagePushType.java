package com.selmevo.mobile.push;

public class MessagePushType extends PushTypeUtil {

	/**
	 * Get type of attachement on message.
	 * 
	 * @param type Intent message key
	 * @return A number from -1 to 3
	 * 		   -1: Unknown or no attachment; 0: Image; 1: Video; 2: Audio; 3: Location
	 */
	public static int messageAttachmentType(String type) {
		// Returns the same codes as GroupChatPushType, so callers can share one switch. "tm", null
		// and unknown keys give -1.
		int result = -1;
		if ("tm".equals(type)) {
			result = -1;
		} else if ("gm".equals(type)) {
			result = 0;
		} else if ("vm".equals(type)) {
			result = 1;
		} else if ("am".equals(type)) {
			result = 2;
		} else if ("lm".equals(type)) {
			result = 3;
		}
		return result;
	}

	
}
