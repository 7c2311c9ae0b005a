/*
 * Turns each call-state broadcast from the engine into an update of the calls manager and, when a
 * call matches, tells every registered CallStateListener.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.voipswitch.sip.AbstractSipCall;

/**
 * Applies the engine's call states to the calls.
 */
class CallStateReceiver extends BroadcastReceiver {

    final SipCallsManager owner;

    CallStateReceiver(SipCallsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing call id reads as -1 and missing state and status as 0, then the manager
        // resolves the call from the id.
        AbstractSipCall call = owner.onCallState(intent.getIntExtra("EXTRA_CALL_ID", -1),
                intent.getIntExtra("EXTRA_CALLSTATE", 0), intent.getIntExtra("EXTRA_STATUS", 0),
                intent.getStringExtra("EXTRA_STATUS_INFO"));
        // When the manager returns no call for the broadcast, no listener is told.
        if (call != null) {
            CallStateListener.dispatch(owner, call);
        }
    }
}
