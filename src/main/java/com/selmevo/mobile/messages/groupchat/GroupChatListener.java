package com.selmevo.mobile.messages.groupchat;

/** Told by GroupChatManager when the state or the description of a chat changed. */
public interface GroupChatListener {
    void onConversationChanged(long chatId);
}
