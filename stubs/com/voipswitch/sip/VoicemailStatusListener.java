/*
 * Replacement for the SDK's voicemail listener (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public interface VoicemailStatusListener {

    void onStatusCleared();

    void onMessagesCountChanged(int newCount, int oldCount);

    void onPushNotification(PushNotificationType type);
}
