/*
 * Stand-in for the maker SDK's logger (com.voipswitch.util.Logger), which can't be had:
 * writes to android.util.Log under one tag, with the call forms the app uses.
 */
package com.voipswitch.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Selmevo";

    private Logger() {
    }

    private static String text(Object message) {
        return String.valueOf(message);
    }

    public static void verbose(String message) {
        Log.v(TAG, text(message));
    }

    public static void trace(String message) {
        Log.v(TAG, text(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, text(message));
    }

    public static void d(String message) {
        Log.d(TAG, text(message));
    }

    public static void d(String message, Throwable e) {
        Log.d(TAG, text(message), e);
    }

    public static void info(Object message) {
        Log.i(TAG, text(message));
    }

    public static void info(String message, Throwable e) {
        Log.i(TAG, text(message), e);
    }

    public static void log(String message) {
        Log.i(TAG, text(message));
    }

    public static void warn(Object message) {
        Log.w(TAG, text(message));
    }

    public static void warn(String message, Throwable e) {
        Log.w(TAG, text(message), e);
    }

    public static void warning(String message) {
        Log.w(TAG, text(message));
    }

    public static void warning(String message, Throwable e) {
        Log.w(TAG, text(message), e);
    }

    public static void error(Object message) {
        if (message instanceof Throwable) {
            exception((Throwable) message);
        } else {
            Log.e(TAG, text(message));
        }
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, text(message), e);
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, text(message), e);
    }

    public static void exception(Throwable e) {
        Log.e(TAG, text(e), e);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, text(e), e);
    }
}
