package com.selmevo.mobile.sip;

import com.voipswitch.sip.AbstractCallsManager;
import com.voipswitch.sip.SipCall;

import java.util.EventListener;

/**
 * Told of the call list whenever a call changes; added with the calls manager's addListener.
 */
public class CallStateListener implements EventListener {

    protected void onCallsChanged(SipCall[] activeCalls, SipCall attendedCall) {
    }

    /** The peer offers video in the call. */
    protected void onVideoOffer(SipCall call) {
    }

    static void offerVideo(AbstractCallsManager manager, SipCall call) {
        for (EventListener listener : manager.getListeners()) {
            if (listener instanceof CallStateListener) {
                ((CallStateListener) listener).onVideoOffer(call);
            }
        }
    }

    static void dispatch(AbstractCallsManager manager, SipCall attendedCall) {
        for (EventListener listener : manager.getListeners()) {
            if (listener instanceof CallStateListener) {
                ((CallStateListener) listener).onCallsChanged(manager.getCalls(), attendedCall);
            }
        }
    }
}
