package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.voipswitch.sip.AbstractSipCall;

/**
 * Applies the engine's video mode to a call; the mode comes as an int here.
 */
class VideoModeReceiver extends BroadcastReceiver {

    final SipCallsManager owner;

    VideoModeReceiver(SipCallsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AbstractSipCall call = owner.onVideoMode(intent.getIntExtra("EXTRA_CALL_ID", -1),
                intent.getIntExtra("EXTRA_IS_VIDEO_CALL_REQUESTED", 0));
        if (call != null) {
            CallStateListener.dispatch(owner, call);
        }
    }
}
