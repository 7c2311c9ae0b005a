/*
 * Replacement for the SDK's MwiManager (com.voipswitch.sip), which can't be had: a subsystem of the SIP manager.
 */
package com.voipswitch.sip;

public interface MwiManager {

    void addListener(VoicemailStatusListener listener);

    void removeListener(VoicemailStatusListener listener);

    /** The count of new voicemail messages that the last message summary gave. */
    int getMessagesCount();
}
