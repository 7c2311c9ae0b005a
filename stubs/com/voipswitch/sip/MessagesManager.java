/*
 * Replacement for the SDK's MessagesManager (com.voipswitch.sip), which can't be had: sends SIP MESSAGEs.
 */
package com.voipswitch.sip;

public interface MessagesManager {

    boolean send(SipMessage message, String confirmationId);
}
