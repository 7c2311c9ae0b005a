/*
 * Keeps two in-memory maps keyed by chat id, one of ChatState and one of the last
 * ChatMessageEvent, behind one shared instance. Each setter changes its map under the instance
 * lock and then calls every registered listener with the chat id outside that lock.
 */
package com.selmevo.mobile.messages.groupchat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The process's record of group chats: the state and the last description of each chat id, kept
 * in memory. Each change is told to the listeners.
 */
public class GroupChatManager {
    private static GroupChatManager instance;

    /**
     * Keys are autoboxed Long chat ids; the long passed to get boxes the same way, so lookups
     * match.
     */
    private final Map states = new HashMap();
    private final Map groups = new HashMap();
    /**
     * A copy-on-write set ignores a listener added twice and lets a listener remove itself during
     * a notification.
     */
    private final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

    public static synchronized GroupChatManager getInstance() {
        if (instance == null) instance = new GroupChatManager();
        return instance;
    }

    public synchronized ChatState getState(long chatId) {
        // A chat that has never been set reads as NONE, not null.
        ChatState state = (ChatState) states.get(chatId);
        return state == null ? ChatState.NONE : state;
    }

    public void setState(long chatId, ChatState state) {
        synchronized (this) {
            states.put(chatId, state);
        }
        // Called after the lock is released, so a listener can call back into the manager.
        notifyChanged(chatId);
    }

    public synchronized ChatMessageEvent getGroup(long chatId) {
        return (ChatMessageEvent) groups.get(chatId);
    }

    public ChatMessageEvent getChat(long chatId) {
        return getGroup(chatId);
    }

    public ChatMessageEvent getGroupChat(long chatId) {
        return getGroup(chatId);
    }

    public void setGroup(long chatId, ChatMessageEvent event) {
        synchronized (this) {
            groups.put(chatId, event);
        }
        notifyChanged(chatId);
    }

    public void setInvitation(long chatId, ChatMessageEvent event) {
        setGroup(chatId, event);
    }

    public void handleEvent(long chatId, ChatMessageEvent event) {
        setGroup(chatId, event);
    }

    public List getMembers(long chatId) {
        ChatMessageEvent event = getGroup(chatId);
        // Without a stored description, a new empty list is returned, so callers never get null.
        return event == null ? new ArrayList() : event.getMembers();
    }

    public void addListener(GroupChatListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GroupChatListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged(long chatId) {
        for (Object listener : listeners) {
            ((GroupChatListener) listener).onConversationChanged(chatId);
        }
    }
}
