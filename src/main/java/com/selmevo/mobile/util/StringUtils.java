package com.selmevo.mobile.util;

import java.net.URI;
import java.net.URL;

/**
 * String checks and URL escaping shared by the whole app.
 */
public final class StringUtils {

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
     * Escapes the characters a URL may not hold (spaces, non-ASCII...) and keeps its structure,
     * so "http://h/a b?q=x y" becomes "http://h/a%20b?q=x%20y". Text that is not a URL throws.
     */
    public static String encodeUrl(String url) throws Exception {
        URL parsed = new URL(url);
        URI uri = new URI(parsed.getProtocol(), parsed.getUserInfo(), parsed.getHost(), parsed.getPort(),
                parsed.getPath(), parsed.getQuery(), parsed.getRef());
        return uri.toASCIIString();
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
