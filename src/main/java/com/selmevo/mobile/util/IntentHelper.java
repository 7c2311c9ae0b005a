package com.selmevo.mobile.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hands on images that other apps share with a screen, and copies extras between intents.
 */
public class IntentHelper {

    private final Activity activity;
    private final Callback callback;

    public IntentHelper(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Copies every extra of from into to; a null or extra-less from changes nothing.
     */
    public static void copyExtras(Intent from, Intent to) {
        if (from == null) {
            return;
        }
        Bundle extras = from.getExtras();
        if (extras != null) {
            to.putExtras(extras);
        }
    }

    /**
     * An intent carrying an image (as data, or as the shared stream of ACTION_SEND) runs the
     * callback with the image Uri set as the intent's data; other intents are left alone.
     */
    public void handle(Intent intent) {
        String type = intent.getType();
        if (type == null || !type.startsWith("image/")) {
            return;
        }
        if (intent.getData() == null) {
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream == null) {
                return;
            }
            intent.setDataAndType(stream, type);
        }
        callback.invoke();
    }
}
