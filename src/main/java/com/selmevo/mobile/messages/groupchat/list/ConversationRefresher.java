/*
 * Re-runs the conversation listener for the open chat whenever contacts change, so sender names
 * can reflect new contact names. Nothing happens while no chat is set (id -1).
 */
package com.selmevo.mobile.messages.groupchat.list;

import com.voipswitch.contacts.ContactsChangeListener;

class ConversationRefresher implements ContactsChangeListener {
    final MessageListAdapter adapter;

    ConversationRefresher(MessageListAdapter a) {
        adapter = a;
    }

    @Override
    public void onContactsChanged() {
        if (adapter.currentChatId != -1)
            adapter.conversationListener.onConversationChanged(adapter.currentChatId);
    }
}
