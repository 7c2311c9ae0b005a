/*
 * Receives the engine's media-state broadcast, lets SipCallsManager.onMediaState apply the audio
 * state to the call id it carries, and hands the resulting call to CallStateListener.dispatch.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.voipswitch.sip.AbstractSipCall;

/**
 * Applies the engine's audio media state (active, held, error) to a call.
 */
class MediaStateReceiver extends BroadcastReceiver {

    final SipCallsManager owner;

    MediaStateReceiver(SipCallsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a call id reads as -1 and one without a state reads as 0; when
        // onMediaState returns null, nothing is dispatched.
        AbstractSipCall call = owner.onMediaState(intent.getIntExtra("EXTRA_CALL_ID", -1),
                intent.getIntExtra("EXTRA_AUDIO_MEDIA_STATE", 0));
        if (call != null) {
            CallStateListener.dispatch(owner, call);
        }
    }
}
