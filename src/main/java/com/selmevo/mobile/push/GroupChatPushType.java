package com.selmevo.mobile.push;

import com.selmevo.mobile.util.StringUtils;

public class GroupChatPushType extends PushTypeUtil {

	/**
	 * Get type of attachement on Group Chat.
	 * 
	 * @param type Intent message key
	 * @return A number from -1 to 3
	 * 		   -1: Unknown or no attachment; 0: Image; 1: Video; 2: Audio; 3: Location
	 */
	public static int groupChatAttachmentType(String type) {
		// "gc_tm", "gc_ng", null and any unlisted key all give -1, so -1 cannot tell text from
		// unknown.
		int result = -1;
		if ("gc_tm".equals(type)) {
			result = -1;
		} else if ("gc_gm".equals(type)) {
			result = 0;
		} else if ("gc_vm".equals(type)) {
			result = 1;
		} else if ("gc_am".equals(type)) {
			result = 2;
		} else if ("gc_lm".equals(type)) {
			result = 3;
		}
		return result;
	}

	/**
	 * Checks whether the key is the "gc_ng" group chat key.
	 * 
	 * @param key Intent message key
	 * @return True if key is not empty and equals "gc_ng"
	 */
	public static boolean isGroupChatNone(String key) {

		// Exact, case-sensitive comparison; null gives false.
		return (!StringUtils.isEmpty(key) && key.equals("gc_ng"));
	}
	
}
