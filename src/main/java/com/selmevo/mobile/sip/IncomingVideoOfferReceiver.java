package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.voipswitch.sip.SipCall;

/**
 * The peer offers video in a call; the calls manager's listeners (the calling screen) ask the user.
 */
class IncomingVideoOfferReceiver extends BroadcastReceiver {

    final SipCallsManager owner;

    IncomingVideoOfferReceiver(SipCallsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SipCall call = owner.findCall(intent.getIntExtra("EXTRA_CALL_ID", -1));
        if (call != null) {
            CallStateListener.offerVideo(owner, call);
        }
    }
}
