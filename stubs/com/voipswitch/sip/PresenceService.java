/*
 * Replacement for the SDK's PresenceService (com.voipswitch.sip), which can't be had: watches contacts' presence and publishes the own status.
 */
package com.voipswitch.sip;

public interface PresenceService extends SipAccountListener {

    PresenceInfo getPresence(SipUri uri);

    void addListener(SipPresenceListener listener);

    void removeListener(SipPresenceListener listener);

    void sendUpdate(int type, String content);

    void setMessagesManager(MessagesManager manager);

    void initialize(SipAccount account);

    void release();
}
