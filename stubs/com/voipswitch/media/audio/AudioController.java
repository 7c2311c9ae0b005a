/*
 * Stand-in for the SDK's audio controller, which can't be had: holds audio focus for calls while
 * the SIP service runs.
 */
package com.voipswitch.media.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioController {

    private final AudioManager audioManager;

    public AudioController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start() {
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void stop() {
        audioManager.abandonAudioFocus(null);
    }
}
