package com.selmevo.mobile.messages.groupchat.list;

import com.voipswitch.contacts.ContactsListener;

/**
 * On any contact change, rebuilds the display names for the current chat. Before the first
 * messages are set, it does nothing.
 */
class ConversationRefresher implements ContactsListener {
    final MessageListAdapter adapter;

    ConversationRefresher(MessageListAdapter a) {
        adapter = a;
    }

    @Override
    public void refresh() {
        if (adapter.currentChatId != -1)
            adapter.conversationListener.onConversationChanged(adapter.currentChatId);
    }
}
