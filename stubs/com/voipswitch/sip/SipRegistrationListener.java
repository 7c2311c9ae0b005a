/*
 * Replacement for the SDK's registration listener (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public interface SipRegistrationListener {

    void onRegistrationStarted(SipAccount account);

    void onRegistrationSuccess(SipAccount account);

    void onRegistrationCleared(SipAccount account);

    void onRegistrationError(SipAccount account, int code, int cseqMethod, String reason);

    void onUnregistered(SipAccount account);
}
