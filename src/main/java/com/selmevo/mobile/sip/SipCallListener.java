package com.selmevo.mobile.sip;

import com.voipswitch.sip.SipUri;

import java.util.EventListener;

/**
 * Told of a SIP INFO from a peer (the typing state of a chat).
 */
public interface SipCallListener extends EventListener {

    void onIncomingCall(SipUri from, String info);
}
