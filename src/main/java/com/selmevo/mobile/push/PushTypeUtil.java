package com.selmevo.mobile.push;

import android.content.Intent;

/**
 * Abstract class for common utility methods used in appropriate classes extending this abstract.
 * 
 */
public abstract class PushTypeUtil {
	
	/**
	 * Get push type as int value. You can obtain this from Intent.
	 * 
	 * @param key Intent message key
	 * @return Push type value as int
	 */
    public static int typeFromKey(String key) {
        // Any key not listed below, including null, yields 1, the same value as the plain text
        // message keys.
        int type = 1;

        // Keys match whole and case-sensitively, so "gc_tm" is caught only by the last check,
        // never by the "tm" list.
        if ( containsToken("mc~~ic", key) ) {
            type = 0;
        } else if ( containsToken("tm~~vm~~gm~~am", key) ) {
            type = 1;
        } else if ( containsToken("vn", key) ) {
            type = 2;
        } else if ( containsToken("cj", key) ) {
            type = 3;
        } else if ( containsToken("gc_ng~~gc_tm~~gc_vm~~gc_gm~~gc_am~~gc_lm", key) ) {
            type = 6;
        }

        return type;
    }

    /**
     * Splits tokens on "~~" and returns true only on an exact equals match; a null value never
     * matches.
     */
    private static boolean containsToken(String tokens, String value) {
        boolean result = false;
        String[] tokensArr = tokens.split("~~");

        for (String token : tokensArr) {
            if (token.equals(value)) {
                result = true;
                break;
            }
        }

        return result;
    }
	
    /**
     * A missing "key" extra gives null and therefore type 1.
     */
    public static int typeFromIntent(Intent intent) {
        return typeFromKey(intent.getStringExtra("key"));
    }

    public static String getKey(Intent intent) {
        return intent.getStringExtra("key");
    }

    public static String getClickLink(Intent intent) {
        return intent.getStringExtra("cl");
    }

    public static String getCallerId(Intent intent) {
    	return intent.getStringExtra("ci");
    }

    public static String getCallType(Intent intent) {
        return intent.getStringExtra("ct");
    }

    public static String getCallerName(Intent intent) {
        return intent.getStringExtra("cdn");
    }
}
