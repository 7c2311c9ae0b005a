package com.selmevo.mobile.push;

/**
 * Call status push keys.
 * 
 */
public class PushCallStatus extends PushTypeUtil {

    protected static final String MISSED_CALL = "mc";
    protected static final String INCOMING_CALL = "ic";
    protected static final String VIDEO_CALL = "v";

	/**
	 * Check is push is for reason of call from user.
	 * 
	 * @param type Intent message key
	 * @return True if call type is INCOMING_CALL, otherwise false
	 */
	public static boolean isIncomingCall(String type) {
		// True only for exactly "ic"; the missed-call branch keeps the default, so null or any
		// other key gives false.
		boolean result = false;
		if (INCOMING_CALL.equals(type)) {
			result = true;
		} else if(MISSED_CALL.equals(type)) {
			result = false;
		}
		return result;
	}

	/**
	 * Checks is push call push for missied call.
	 * 
	 * @param type Intent message key
	 * @return True if call type is MISSED_CALL, otherwise false
	 */
	public static boolean isMissedCall(String type) {
		// True only for exactly "mc"; null or any other key gives false.
		boolean result = false;
		if (MISSED_CALL.equals(type)) {
			result = true;
		} else if(INCOMING_CALL.equals(type)) {
			result = false;
		}
		return result;
	}	

	/**
	 * Checks is push for call shuld be called as video call.
	 * 
	 * @param type Intent message key
	 * @return True if call type is VIDEO_CALL, otherwise false
	 */
	public static boolean isVideoCall(String type) {

		// Exact match on "v"; null gives false.
		return VIDEO_CALL.equals(type);
	}

}
