package com.selmevo.mobile.sip;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

import com.voipswitch.sip.SipCall;

/**
 * The phone's ringtone for an incoming call and its notification sound for a new message.
 */
public class SoundPlayer {

    private final Context context;
    private Ringtone ringtone;

    SoundPlayer(Context context) {
        this.context = context;
    }

    /** Rings until stopRinging, for the call (null when the call is only announced by a push). */
    public synchronized void startRinging(SipCall call) {
        stopRinging();
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public synchronized void stopRinging() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    public void playNotificationSound() {
        Ringtone sound = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (sound != null) {
            sound.play();
        }
    }
}
