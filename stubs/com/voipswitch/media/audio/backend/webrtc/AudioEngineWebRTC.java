/*
 * Stand-in for the SDK's WebRTC audio backend, which can't be had: per-call mute flags and the
 * loudspeaker flag.
 */
package com.voipswitch.media.audio.backend.webrtc;

import java.util.HashMap;
import java.util.Map;

public final class AudioEngineWebRTC {

    private static final Map<Integer, Boolean> muted = new HashMap<Integer, Boolean>();
    private static boolean loudspeaker;

    private AudioEngineWebRTC() {
    }

    public static synchronized String getCallInfoStatistics(int callId) {
        return "call " + callId + (getCallMuteStatus(callId) ? " muted" : " unmuted")
                + (getLoudspeakerStatus() ? ", loudspeaker" : "");
    }

    public static synchronized void setCallMute(int callId, boolean mute) {
        muted.put(callId, mute);
    }

    public static synchronized boolean getCallMuteStatus(int callId) {
        return Boolean.TRUE.equals(muted.get(callId));
    }

    public static void setLoudspeakerStatus(boolean on) {
        loudspeaker = on;
    }

    public static boolean getLoudspeakerStatus() {
        return loudspeaker;
    }
}
