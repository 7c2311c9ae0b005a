package com.selmevo.mobile.registration;

import java.security.SecureRandom;

/**
 * PINs: the new account password sent in step two, and the check of a typed activation code.
 */
public class PinGenerator {

	private static final SecureRandom random = new SecureRandom();

	public static String generate() {
		return String.format("%06d", random.nextInt(1000000));
	}

	public static boolean isValid(String code) {
		return code != null && code.matches("\\d{4,8}");
	}
}
