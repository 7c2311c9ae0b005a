package com.selmevo.mobile.util;

import com.selmevo.mobile.R;

/**
 * Rules for passwords and user ids.
 */
public class Validator {

    public static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MIN_USERNAME_LENGTH = 6;
    private static final int MAX_USERNAME_LENGTH = 30;

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /**
     * Returns R.string.set_username_msg_username_correct for a valid id, else the string id of the
     * message that tells what is wrong (each formatted with the app name twice). An id is 6 to 30
     * letters, digits, dots, dashes or underscores and starts with a letter.
     */
    public static int checkUsername(String username) {
        if (username == null || username.length() < MIN_USERNAME_LENGTH) {
            return R.string.set_username_msg_too_short;
        }
        if (username.length() > MAX_USERNAME_LENGTH) {
            return R.string.set_username_msg_too_long;
        }
        if (!Character.isLetter(username.charAt(0))) {
            return R.string.set_username_msg_first_letter;
        }
        if (!username.matches("[\\p{L}0-9._\\-]+")) {
            return R.string.set_username_msg_wrong_chars;
        }
        return R.string.set_username_msg_username_correct;
    }
}
