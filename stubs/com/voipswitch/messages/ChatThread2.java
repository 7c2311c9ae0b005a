/*
 * Stand-in for the maker SDK's chat thread (com.voipswitch.messages.ChatThread2): the messages of
 * one conversation with its store type (0 SIP, 1 XMPP, 2 group); the last message is the newest.
 */
package com.voipswitch.messages;

import java.util.Vector;

public class ChatThread2 {
    protected final Vector messages;
    private final int type;
    private Object contact;

    /** messages must not be empty. */
    public ChatThread2(Vector messages, int type) {
        this.messages = messages;
        this.type = type;
    }

    public MessageDetails getLastMessage() {
        MessageDetails last = null;
        for (Object o : messages) {
            MessageDetails m = (MessageDetails) o;
            if (last == null || m.getDate().after(last.getDate())) {
                last = m;
            }
        }
        return last;
    }

    public String getAddress() {
        return getLastMessage().getNumber();
    }

    public String getNumber() {
        return getAddress();
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        int count = 0;
        for (Object o : messages) {
            MessageDetails m = (MessageDetails) o;
            if (!m.isOutgoing() && !m.isRead()) {
                count++;
            }
        }
        return count;
    }

    public boolean hasUnread() {
        return getUnreadCount() > 0;
    }

    public Object getContact() {
        return contact;
    }

    public void setContact(Object contact) {
        this.contact = contact;
    }
}
