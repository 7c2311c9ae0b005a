/* Stand-in for the maker SDK's group-chat thread: a ChatThread2 of one group chat's messages. */
package com.voipswitch.messages;

import java.util.Vector;

public class ChatThread extends ChatThread2 {
    public ChatThread(Vector messages, int type) {
        super(messages, type);
    }

    public long getChatId() {
        return ((GroupChatMessage) getLastMessage()).getChatId();
    }
}
