/*
 * Stand-in for Google Analytics' Log: writes to android.util.Log.
 */
package com.google.analytics.tracking.android;

public class Log {

    public static void e(Exception e) {
        android.util.Log.e("GAV2", String.valueOf(e), e);
    }
}
