/*
 * Replacement for the SDK's SipAccount (com.voipswitch.sip), which can't be had: the registered account.
 */
package com.voipswitch.sip;

public interface SipAccount {

    boolean isRegistered();

    boolean isRegistering();

    void addRegistrationListener(SipRegistrationListener listener);

    void removeRegistrationListener(SipRegistrationListener listener);

    void addListener(SipAccountListener listener);

    void removeListener(SipAccountListener listener);

    void requestAccountState() throws SipException;

    CallsManager getCallManager();
}
