/*
 * Stand-in for the SDK's audio mode helper, which can't be had: switches the phone's audio mode
 * for calls.
 */
package com.voipswitch.media.audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioModeHelper {

    private AudioModeHelper() {
    }

    public static void enterCallMode(Context context) {
        audio(context).setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public static void exitCallMode(Context context) {
        audio(context).setMode(AudioManager.MODE_NORMAL);
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
