/*
 * Stand-in for the SDK's native engine callback interface (com.voipswitch.pjsipwrapper), which
 * can't be had: the callbacks the engine fires, implemented by the app's SipEventRelay.
 */
package com.voipswitch.pjsipwrapper;

public interface PjsipEventListener {

    void onRegStateChanged(int account, int state, String info);

    void onIncomingCall(int callId, String remoteUri, boolean isVideo);

    void onCallStateChanged(int callId, int state, int status, String statusText);

    void onMessageReceived(String from, String contentType, String content, String id);

    void onMessageSendStatus(String sentTo, String confirmationId, int status);

    void onMediaStateChanged(int callId, int audioMediaState);

    void onVideoModeChanged(int callId, int videoMode);

    void onRemoteVideoOffer(int callId);

    void onMwi(int accountId, String body);

    void onPresence(String uri, int status, String statusText);

    void onPresenceSubscriptionRequest(String uri);

    void onPresenceNotify(String contentType, String content);

    void onSipInfo(String body);
}
