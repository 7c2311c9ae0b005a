/*
 * Maps the SIP status code of each registration broadcast onto the owning SipManager's
 * registration state. 0 means unregistered, any other code below 200 means registering, 200 to 299
 * means registered, and anything from 300 up is an error that carries the code and the info text.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.voipswitch.sip.AbstractSipManager;

/**
 * Turns the engine's registration status (a SIP code, 0 when unregistered) into the account's
 * registration state.
 */
class RegStateReceiver extends BroadcastReceiver {

    final SipManager owner;

    RegStateReceiver(SipManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("EXTRA_REGSTATE", 0);
        String info = intent.getStringExtra("EXTRA_REGSTATE_INFO");
        // A broadcast without the code extra also reads as 0, so it counts as unregistered.
        if (code == 0) {
            owner.setRegistrationState(AbstractSipManager.UNREGISTERED);
        } else if (code < 200) {
            owner.setRegistrationState(AbstractSipManager.REGISTERING);
        } else if (code < 300) {
            owner.setRegistrationState(AbstractSipManager.REGISTERED);
        } else {
            // Only the error state carries details: for example, 403 lands here with the info
            // string passed on unchanged, which is null when that extra is absent.
            owner.setRegistrationState(AbstractSipManager.ERROR, code, info);
        }
    }
}
