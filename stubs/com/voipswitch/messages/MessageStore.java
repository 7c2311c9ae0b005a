/*
 * Stand-in for the maker SDK's message store interface (com.voipswitch.messages.MessageStore),
 * which the app's messages.MessagesRepository implements over its SQLite tables.
 */
package com.voipswitch.messages;

import java.util.Vector;

public interface MessageStore {
    void addListener(MessageListener listener);

    void removeListener(MessageListener listener);

    MessageDetails storeMessage(MessageDetails message, boolean recent);

    void updateMessage(MessageDetails message);

    Vector findMessages(int type, String thread);

    void deleteMessage(int type, long id);

    /** Deletes every message of the thread, in the store of the given message's type. */
    void deleteThread(String thread, MessageDetails message);

    void updateThread(int type, ChatThread2 thread);

    void replaceMessage(int type, MessageDetails message);

    Vector getMessages(int type);

    boolean isPending(MessageDetails message);

    void confirmMessage(String id, String confirmationId, boolean success);

    void confirmVippieMessage(String confirmationId);

    void markConfirmed(MessageDetails message);
}
