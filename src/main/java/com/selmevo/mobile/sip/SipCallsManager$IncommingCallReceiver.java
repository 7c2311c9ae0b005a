/*
 * Turns an incoming-call broadcast into a scheduled call. It reads the call id, remote URI and
 * video flag from the extras, opens the SIP manager without quick connect, and builds a call
 * through the calls manager. The call is given the broadcast's id and state 2, then handed to
 * scheduleIncomingCall.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;
import com.voipswitch.sip.CallsManagerException;
import com.voipswitch.util.Logger;

public class SipCallsManager$IncommingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getExtras().getInt("EXTRA_CALL_ID");
        String uri = intent.getExtras().getString("EXTRA_URI");
        boolean isVideoRequested = intent.getExtras().getBoolean("EXTRA_IS_VIDEO_CALL_REQUESTED");

        Logger.verbose("SipCallsManager: IncommingCallReceiver: id = " + id + " uri = " + uri + " isVideoRequested = " + isVideoRequested);

        SipManager sipManager = (SipManager) VippieApplication.getAccount();
        sipManager.open(false);

        SipCallsManager cm = (SipCallsManager) sipManager.getCallsManager();
        // The raw URI is passed through formatDialString and then getDisplayUri before parsing.
        // Type 0 is the type that onCallRemoved checks when it logs a missed call.
        DefaultSipCall c = (DefaultSipCall) cm.createCall(SipUri.parse(SipServersManager.getDisplayUri(SipServersManager.formatDialString(uri))), 0, isVideoRequested);
        c.setCallId(id);
        c.setState(2);
        try {
            // On failure the error is only logged, and the built call is dropped.
            cm.scheduleIncomingCall(c);
        } catch (CallsManagerException e) {
            Logger.warn("IncomingCallReceiver error scheduling incoming call: " + e);
        }
    }
};
