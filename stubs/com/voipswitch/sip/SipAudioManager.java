/*
 * Replacement for the SDK's SipAudioManager (com.voipswitch.sip), which can't be had: the in-call
 * microphone and speaker, kept per call for the mute flag and applied to the phone's AudioManager.
 */
package com.voipswitch.sip;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Set;

public class SipAudioManager {

    private final AudioManager audioManager;
    private final Set<Integer> mutedCalls = new HashSet<Integer>();

    public SipAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public synchronized boolean isMuted(int callId) {
        return mutedCalls.contains(callId);
    }

    public synchronized void setMuted(int callId, boolean muted) {
        if (muted) {
            mutedCalls.add(callId);
        } else {
            mutedCalls.remove(callId);
        }
        audioManager.setMicrophoneMute(muted);
    }

    public boolean isSpeakerOn() {
        return audioManager.isSpeakerphoneOn();
    }

    public void setSpeakerOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }
}
