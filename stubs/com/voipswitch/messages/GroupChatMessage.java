/*
 * Stand-in for the maker SDK's group-chat message (com.voipswitch.messages.GroupChatMessage): a
 * message of store type 2 in one group chat, a text or a notification kind (the app's MessageType).
 */
package com.voipswitch.messages;

import com.selmevo.mobile.sip.MessageType;

import java.util.Date;

public class GroupChatMessage extends MessageDetails {
    private final long chatId;
    private final MessageType messageType;
    private final String login;

    public GroupChatMessage(long id, long chatId, MessageType type, String address, String login, String body,
                            Date date, int status, int attachmentType, String deliveryConfId) {
        super(id, 2, String.valueOf(chatId), address, body, date, 0, attachmentType, deliveryConfId);
        this.chatId = chatId;
        this.messageType = type;
        this.login = login;
        setStatus(status);
        // A message with its sender's login came in from that member; the user's own have none.
        setDirection(login == null ? 1 : 0);
    }

    /** A message the user sends to the group. */
    public static GroupChatMessage create(MessageType type, long chatId, String body, Date date, int attachmentType,
                                          String confirmationId) {
        return new GroupChatMessage(-1, chatId, type, null, null, body, date, 0, attachmentType, confirmationId);
    }

    /** A message or notification that came in from a member of the group. */
    public static GroupChatMessage create(MessageType type, long chatId, String displayName, String user, String text,
                                          Date date, int attachmentType) {
        return new GroupChatMessage(-1, chatId, type, displayName, user, text, date, 0, attachmentType, "");
    }

    /** The group table keeps no read mark (GroupMessageRepository), so a group message counts as read. */
    @Override
    public boolean isRead() {
        return true;
    }

    public long getChatId() {
        return chatId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public MessageType getNotificationType() {
        return messageType;
    }

    public boolean isMessage() {
        return messageType == MessageType.MESSAGE;
    }

    @Override
    public boolean isRegularMessage() {
        return isMessage();
    }

    @Override
    public String getLogin() {
        return login;
    }

    public String getSenderId() {
        return login;
    }

    public String getSenderAddress() {
        return getAddress();
    }
}
