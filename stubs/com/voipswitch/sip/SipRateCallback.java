/*
 * Replacement for the SDK's rate callback (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public interface SipRateCallback {

    void onRateFailed(SipRateClient client, String reason);

    void onRateReceived(SipRateClient client, SipRate rate);

    void onRateStatus(SipRateClient client, String status);
}
