package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.voipswitch.util.Logger;

/**
 * The peer offers video in a call; the calling screen that asks the user is not part of the app
 * yet, so the offer is only logged.
 */
class IncomingVideoOfferReceiver extends BroadcastReceiver {

    final SipCallsManager owner;

    IncomingVideoOfferReceiver(SipCallsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("SipCallsManager remote video offer for " + owner.findCall(intent.getIntExtra("EXTRA_CALL_ID", -1)));
    }
}
