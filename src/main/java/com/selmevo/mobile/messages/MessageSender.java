/*
 * Static helpers that build a message record, set its delivery flag and save it in the
 * application's message store, then return the record. Any exception while building or storing is
 * logged and becomes a null result, so callers must check for null. The second argument to
 * storeMessage is the recent flag, which MessagesRepository uses to keep the message pending until
 * it is confirmed.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.VippieApplication;

import java.util.Calendar;

public class MessageSender {

    /**
     * Stores a text message as message type 0 with attachment type -1; the stored body is the
     * tilde-escaped text, not the raw text. It is stored as recent, so it is cached for
     * confirmation under its confirmation id.
     */
    public static com.voipswitch.messages.MessageDetails storeTextMessage(String thread, String text, String sender, boolean state, String issue) {
        com.voipswitch.messages.MessageDetails result = null;
        try {
            com.voipswitch.messages.MessageStore messageStore = VippieApplication.getMessageStore();
            String body = TildeEscaper.escapeTilde(text);
            result = TextMessage.createMessage(thread, sender, body, Calendar.getInstance().getTime(),
                    -1, issue);
            result.setDelivered(state);
            messageStore.storeMessage(result, true);
        } catch (Exception ex) {
            com.voipswitch.util.Logger.logException(ex);
            result = null;
        }
        return result;
    }

    /**
     * Stores a group chat message whose thread must parse as a long; for example, "42" becomes
     * group id 42, while "abc" throws NumberFormatException and the method returns null. It is
     * stored with the recent flag false, so it is not cached as pending.
     */
    public static com.voipswitch.messages.MessageDetails storeSipMessage(String thread, String body, com.selmevo.mobile.sip.MessageType messageType, boolean state) {
        com.voipswitch.messages.MessageDetails result = null;
        try {
            com.voipswitch.messages.MessageStore messageStore = VippieApplication.getMessageStore();
            result = com.voipswitch.messages.GroupChatMessage.create(messageType, Long.parseLong(thread), body, Calendar.getInstance().getTime(), -1, "");
            result.setDelivered(state);
            messageStore.storeMessage(result, false);
        } catch (Exception ex) {
            com.voipswitch.util.Logger.logException(ex);
            result = null;
        }
        return result;
    }

    /**
     * Picks the record kind by the int argument (0 for text, 2 for group) and stores it with the
     * given delivery state.
     */
    public static com.voipswitch.messages.MessageDetails storeMessageOfType(String thread,
                                                                             String content,
                                                                             String sender,
                                                                             boolean status,
                                                                             String error,
                                                                             int type) {
        com.voipswitch.messages.MessageDetails result = null;
        // Every type except 2 is stored as recent and so tracked for confirmation.
        boolean text = type != 2;
        try {
            com.voipswitch.messages.MessageStore messageStore = VippieApplication.getMessageStore();
            // For a type other than 0 or 2, buildMessage returns null and setDelivered then
            // throws; the catch turns that into a null result.
            result = buildMessage(thread, content, sender, status, error, type);
            result.setDelivered(status);
            messageStore.storeMessage(result, text);
        } catch (Exception ex) {
            com.voipswitch.util.Logger.logException(ex);
            result = null;
        }
        return result;
    }

    private static com.voipswitch.messages.MessageDetails buildMessage(String thread, String content, String sender, boolean status, String error, int type) {
        com.voipswitch.messages.MessageDetails result = null;
        // The attachment type saved with either kind of message is derived from the content
        // itself.
        com.selmevo.mobile.features.attachment.AttachmentInfo info = com.selmevo.mobile.features.attachment.AttachmentInfo.fromContent(content);
        switch (type) {
            case 0:
                result = TextMessage.createMessage(thread, sender, content, Calendar.getInstance().getTime(),
                        com.selmevo.mobile.features.attachment.AttachmentType.typeOf(info), error);
                break;
            case 2:
                result = com.voipswitch.messages.GroupChatMessage.create(com.selmevo.mobile.sip.MessageType.MESSAGE, Long.parseLong(thread), content, Calendar.getInstance().getTime(),
                        com.selmevo.mobile.features.attachment.AttachmentType.typeOf(info), error);
                break;
        }
        return result;
    }
}
