/*
 * Keeps the message adapter's sender-name map in step with the group-chat manager. Changes to
 * other conversations are ignored. For the open chat, the member list is fetched again, the name
 * map is rebuilt, and the list is redrawn.
 */
package com.selmevo.mobile.messages.groupchat.list;

import com.selmevo.mobile.messages.groupchat.GroupChatListener;
import com.selmevo.mobile.messages.groupchat.GroupChatManager;
import com.selmevo.mobile.messages.groupchat.GroupMember;
import com.selmevo.mobile.messages.groupchat.GroupMemberInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class ConversationListener implements GroupChatListener {
    final MessageListAdapter adapter;

    ConversationListener(MessageListAdapter a) {
        adapter = a;
    }

    @Override
    public void onConversationChanged(long conversationId) {
        // currentChatId is -1 until MessageListAdapter.setItems receives messages, so before that
        // no conversation matches.
        if (adapter.currentChatId == conversationId) {
            final List newMap = GroupChatManager.getInstance().getMembers(conversationId);
            rebuildNameCache(newMap);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new map, sized to the member count and keyed by user id, then swaps it into the
     * adapter. If two entries share a user id, the later display name wins.
     */
    private void rebuildNameCache(final List newMap) {
        adapter.displayNames = new HashMap(newMap.size());
        for (Iterator iterator = newMap.iterator(); iterator.hasNext(); ) {
            final GroupMember m = new GroupMember((GroupMemberInfo) iterator.next());
            adapter.displayNames.put(m.getUserId(), m.getDisplayName());
        }
    }
}
