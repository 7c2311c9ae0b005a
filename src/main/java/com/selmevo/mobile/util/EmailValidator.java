/*
 * Checks an address by matching its whole trimmed text against one pattern; null fails.
 */
package com.selmevo.mobile.util;

import java.util.regex.Pattern;

/**
 * Checks e-mail addresses such as "ann@example.com".
 */
public class EmailValidator {

    /**
     * At least one dotted label must follow the domain's first label.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    public static boolean isValid(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
