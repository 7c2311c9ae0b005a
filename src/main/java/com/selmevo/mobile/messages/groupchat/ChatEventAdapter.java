package com.selmevo.mobile.messages.groupchat;

/**
 * Callbacks of the group-chat requests, called on the main thread. Each listener overrides the
 * names it uses; the client calls every name of an event. All do nothing here.
 */
public class ChatEventAdapter {
    public void onAckOk(String status) {
    }

    public void onActivated(String chatId) {
    }

    public void onCloseOk(String status) {
    }

    public void onClosed(String status) {
    }

    public void onError(String error) {
    }

    public void onError(int code) {
    }

    public void onErrorCode(int code) {
    }

    public void onEvent(ChatMessageEvent event) {
    }

    public void onIdAssigned(long chatId) {
    }

    public void onInvitationReceived(ChatMessageEvent event) {
    }

    public void onMessage(String error) {
    }

    public void onMessageEvent(ChatMessageEvent event) {
    }

    public void onMessageSent(String messageId) {
    }

    public void onPollOk(String status) {
    }

    public void onRequestFailed(String error) {
    }

    public void onRetryOk(String status) {
    }

    public void onSendDone(String error) {
    }

    public void onSessionActive(String chatId) {
    }

    public void onStatus(int code) {
    }

    public void onStatusOk(String status) {
    }
}
