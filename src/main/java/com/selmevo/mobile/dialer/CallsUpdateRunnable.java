/*
 * Applies a snapshot of the current SIP calls to the calling activity. It replaces the activity's
 * call list and active call. If an update was flagged as pending, it clears the flag and handles
 * pending calls before the regular update.
 */
package com.selmevo.mobile.dialer;

import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

import java.util.Arrays;

class CallsUpdateRunnable implements Runnable {
    final NewCallingActivity owner;
    final SipCall[] calls;
    final SipCall activeCall;

    CallsUpdateRunnable(NewCallingActivity owner, SipCall[] calls, SipCall activeCall) {
        this.owner = owner;
        this.calls = calls;
        this.activeCall = activeCall;
    }

    @Override
    public void run() {
        Logger.info(String.format("SipCallsManagerListener.onCalls: %s active:%s", Arrays.toString(calls), activeCall));
        owner.activeCalls.clear();
        for (SipCall call : calls) {
            owner.activeCalls.add(call);
        }
        owner.activeCall = activeCall;
        if (owner.updatePending) {
            // The flag is cleared before handling, so the pending path runs once for each time the
            // flag is set.
            owner.updatePending = false;
            owner.handlePendingCalls(calls, activeCall);
        }
        owner.updateCalls(calls, activeCall);
    }
}
