/*
 * Tests whether text holds a tilde that stands alone.
 */
package com.selmevo.mobile.messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TildeUtils {

    /**
     * The lookbehind and lookahead reject a tilde next to another one: "a~b" matches, while "a~~b"
     * and "a~~~b" do not.
     */
    private static final Pattern SINGLE_TILDE_PATTERN = Pattern.compile("(?<!~)~(?!~)");

    public static boolean containsSingleTilde(String text) {
        final Matcher m = SINGLE_TILDE_PATTERN.matcher(text);
        return m.find();
    }
}
