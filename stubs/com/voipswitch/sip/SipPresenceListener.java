/*
 * Replacement for the SDK's presence listener (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public interface SipPresenceListener {

    void onPresenceChanged(SipUri uri, int status, String text);

    void onPresenceCleared();

    void onAvatarChanged(SipUri uri, String alc);
}
