/*
 * Replacement for the SDK's PresenceManager (com.voipswitch.sip), which can't be had: contacts' presence.
 */
package com.voipswitch.sip;

public interface PresenceManager {

    PresenceInfo getPresence(SipUri uri);
}
