package com.selmevo.mobile.util;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * Starts a worker thread with a looper, for handlers that must run off the main thread.
 */
public class HandlerThreadFactory {

    public Looper createLooper() {
        HandlerThread thread = new HandlerThread("worker");
        thread.start();
        return thread.getLooper();
    }
}
