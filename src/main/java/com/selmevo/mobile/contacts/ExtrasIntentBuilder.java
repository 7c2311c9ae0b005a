package com.selmevo.mobile.contacts;

import android.content.Intent;

import com.selmevo.mobile.util.IntentHelper;

/**
 * Hands the extras of the intent a screen was opened with on to the intents it opens.
 */
class ExtrasIntentBuilder {
    private final Intent source;

    ExtrasIntentBuilder(Intent source) {
        this.source = source;
    }

    void apply(Intent target) {
        IntentHelper.copyExtras(source, target);
    }
}
