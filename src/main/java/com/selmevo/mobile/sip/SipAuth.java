package com.selmevo.mobile.sip;

/**
 * Number forms used for SIP log-ins.
 */
public class SipAuth {

	/** The number without the leading prefix, when it starts with it. */
	public static String stripPrefix(String number, String prefix) {
		return number.startsWith(prefix) ? number.substring(prefix.length()) : number;
	}

	/** The full number: country code followed by the number without that code. */
	public static String getPassword(String number, String countryCode) {
		return countryCode + stripPrefix(number, countryCode);
	}
}
