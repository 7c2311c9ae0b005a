package com.selmevo.mobile.messages;

import com.voipswitch.messages.MessageDetails;

/**
 * Sends a stored message again under its confirmation id and keeps it as the pending message
 * until the activity records the result.
 */
class PendingSender {
    private final BaseMessagesActivity activity;
    private MessageDetails pendingMessage;

    PendingSender(BaseMessagesActivity activity) {
        this.activity = activity;
    }

    void resend(MessageDetails message) {
        pendingMessage = message;
        ((MessagesRepository) MessagesRepository.getInstance()).cachePending(message);
        activity.sendTextMessageTo(message.getHeader() + message.getBody(), message.getConfirmationId());
    }

    MessageDetails getPendingMessage() {
        return pendingMessage;
    }
}
