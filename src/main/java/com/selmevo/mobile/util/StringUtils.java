package com.selmevo.mobile.util;

import java.net.URL;

/**
 * String checks and URL escaping shared by the whole app.
 */
public final class StringUtils {

    private static final String URL_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            + "-._~:/?#[]@!$&'()*+,;=%";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private StringUtils() {
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * Escapes the characters a URL may not hold (spaces, quotes, non-ASCII...) as UTF-8 %XX and
     * keeps the rest, escapes already made included: "http://h/a b?q=%41 x" becomes
     * "http://h/a%20b?q=%41%20x". Text that is not a URL throws.
     */
    public static String encodeUrl(String url) throws Exception {
        new URL(url);
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && URL_CHARS.indexOf(c) >= 0) {
                out.append((char) c);
            } else {
                out.append('%').append(HEX[c >> 4]).append(HEX[c & 0xf]);
            }
        }
        return out.toString();
    }

    /**
     * Same as encodeUrl without checked exceptions: text that is not a URL comes back as it is.
     */
    public static String formatUrl(String url) {
        try {
            return encodeUrl(url);
        } catch (Exception e) {
            return url;
        }
    }

    public static String prepareUrl(String url) {
        return formatUrl(url);
    }
}
