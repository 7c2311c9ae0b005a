/*
 * Replacement for the SDK's account listener (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public interface SipAccountListener {

    void onFailure(SipAccount account, String reason);

    void onStatusChanged(SipAccount account, SipAccountStatus status);

    void onBalanceReceived(SipAccount account, String balance);
}
