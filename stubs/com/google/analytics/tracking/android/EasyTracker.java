/*
 * Stand-in for Google Analytics' EasyTracker, which can't be had here: a hit is the fields set so
 * far with its own, written to the log instead of the network.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker {

    private static EasyTracker instance;

    private final Map<String, String> fields = new HashMap<String, String>();

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    /** Sends a hit: the fields set so far, overlaid with the hit's own. */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(fields);
        sent.putAll(hit);
        android.util.Log.i("GAV2", "hit " + sent);
    }
}
