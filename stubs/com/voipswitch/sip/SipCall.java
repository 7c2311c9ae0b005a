/*
 * Replacement for the SDK's SipCall (com.voipswitch.sip), which can't be had: the UI's view of one call.
 */
package com.voipswitch.sip;

public interface SipCall {

    /** UI states read by the call rows. */
    int STATE_INCOMING = 1, STATE_DIALING = 2, STATE_RINGING = 3, STATE_ACTIVE = 4, STATE_ENDED = 5;

    int getId();

    int getState();

    /** The failure status of a call that never connected, else 0. */
    int getFailureCode();

    SipUri getUri();

    boolean isVideo();

    boolean isIncoming();

    boolean isOutgoing();
}
