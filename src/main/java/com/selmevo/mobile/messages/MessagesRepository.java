/*
 * Lazily created singleton message store that routes each operation by message type: 0 to
 * MessagesStore, 1 to XmppMessageStore, 2 to GroupMessageRepository. After a write, the registered
 * MessageListeners are notified, per type for inserts, deletes and thread changes, and per message
 * for updates. Messages stored as recent wait in a map keyed by confirmation id until
 * confirmMessage removes them and records the delivery result. Most public methods synchronize on
 * the instance, and listeners are called on the caller's thread while that lock is held.
 */
package com.selmevo.mobile.messages;

import android.content.Context;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.messages.ChatThread2;
import com.voipswitch.messages.MessageListener;
import com.voipswitch.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

public class MessagesRepository implements com.voipswitch.messages.MessageStore {
    /**
     * Read and written only under the class lock in getInstance.
     */
    private static MessagesRepository instance = null;

    /**
     * Maps confirmation id to a stored MessageDetails that awaits confirmation; only
     * confirmMessage removes entries.
     */
    private final HashMap pendingMessages = new HashMap();
    private MessagesStore primaryStore = new MessagesStore();
    private XmppMessageStore chatStore = new XmppMessageStore();
    private GroupMessageRepository fileStore = new GroupMessageRepository();
    /**
     * Copy-on-write lets notification loops iterate while other threads add or remove listeners;
     * as a Set it ignores duplicate registration of the same listener.
     */
    private Set listeners = new CopyOnWriteArraySet();

    protected MessagesRepository(Context context) {
    }

    /**
     * The null check and the creation both happen under the class lock, so at most one instance is
     * ever created; every later call returns it.
     */
    public static com.voipswitch.messages.MessageStore getInstance() {
        synchronized (MessagesRepository.class) {
            if (instance == null) {
                instance = new MessagesRepository(VippieApplication.getContext());
            }
        }
        return instance;
    }

    @Override
    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized com.voipswitch.messages.MessageDetails storeMessage(com.voipswitch.messages.MessageDetails message, boolean recent) {
        com.voipswitch.messages.MessageDetails result = null;
        MessageRepository store = null;
        // Types 0, 1 and 2 select a store; any other type stores nothing and returns null.
        switch (message.getType()) {
            case 0:
                store = primaryStore;
                break;
            case 1:
                store = chatStore;
                break;
            case 2:
                store = fileStore;
                break;
        }
        if (store != null) {
            result = store.insert(message);
            // Only an id of zero or more counts as stored; otherwise nothing is cached and no
            // listener is told.
            if (result.getId() >= 0) {
                if (recent) cachePending(result);
                notifyTypeChanged(result.getType());
            }
        }
        return result;
    }

    /**
     * Null messages and messages of unknown type are ignored; otherwise each listener gets
     * onMessageReceived with the updated message.
     */
    @Override
    public synchronized void updateMessage(com.voipswitch.messages.MessageDetails message) {
        if (message != null) {
            switch (message.getType()) {
                case 0:
                    primaryStore.update(message);
                    notifyMessageChanged(message);
                    break;
                case 1:
                    chatStore.update(message);
                    notifyMessageChanged(message);
                    break;
                case 2:
                    fileStore.update(message);
                    notifyMessageChanged(message);
                    break;
            }
        }
    }

    /**
     * Returns null for a type outside 0 to 2.
     */
    @Override
    public synchronized Vector findMessages(int type, String thread) {
        Vector result = null;
        switch (type) {
            case 0:
                result = primaryStore.findByThread(thread);
                break;
            case 1:
                result = chatStore.findByThread(thread);
                break;
            case 2:
                result = fileStore.findByThread(thread);
                break;
        }
        return result;
    }

    @Override
    public synchronized void deleteMessage(int type, long machineId) {
        switch (type) {
            case 0:
                primaryStore.delete(machineId);
                notifyTypeChanged(0);
                break;
            case 1:
                chatStore.delete(machineId);
                notifyTypeChanged(1);
                break;
            case 2:
                fileStore.delete(machineId);
                notifyTypeChanged(2);
                break;
        }
    }

    /**
     * Only the message's type is used, to choose the store, so message must be non-null; an
     * unknown type leaves store null, and then nothing is deleted or notified.
     */
    @Override
    public synchronized void deleteThread(String thread, com.voipswitch.messages.MessageDetails message) {
        MessageRepository store = message.getType() == 0 ? primaryStore
                : message.getType() == 1 ? chatStore : message.getType() == 2 ? fileStore : null;
        if (store != null) {
            // Each message in the thread is deleted by its own id, then a single type notification
            // follows.
            for (Object m : store.findByThread(thread)) {
                store.delete(((com.voipswitch.messages.MessageDetails) m).getId());
            }
            notifyTypeChanged(message.getType());
        }
    }

    @Override
    public synchronized void updateThread(int type, ChatThread2 thread) {
        switch (type) {
            case 0:
                primaryStore.updateThread(thread);
                notifyTypeChanged(0);
                break;
            case 1:
                chatStore.updateThread(thread);
                notifyTypeChanged(1);
                break;
            case 2:
                fileStore.updateThread(thread);
                notifyTypeChanged(2);
                break;
        }
    }

    @Override
    public synchronized void replaceMessage(int type, com.voipswitch.messages.MessageDetails message) {
        // Only types 0 and 1 are routed; any other type does nothing.
        switch (type) {
            case 0:
                primaryStore.replace(message);
                notifyTypeChanged(0);
                break;
            case 1:
                chatStore.replace(message);
                notifyTypeChanged(1);
                break;
        }
    }

    /**
     * Returns that store's list of threads, or null for any other type.
     */
    @Override
    public synchronized Vector getMessages(int messageType) {
        Vector result = null;
        switch (messageType) {
            case 0:
                result = primaryStore.getThreads();
                break;
            case 1:
                result = chatStore.getThreads();
                break;
            case 2:
                result = fileStore.getThreads();
                break;
        }
        return result;
    }

    /**
     * Tells each listener to reload its data for that message type.
     */
    private void notifyTypeChanged(int type) {
        Logger.verbose("MessagesRepository: onChange by type " + type);
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            MessageListener listener = (MessageListener) iter.next();
            listener.onLoadRequested(type);
        }
    }

    private void notifyMessageChanged(com.voipswitch.messages.MessageDetails message) {
        Logger.verbose("MessagesRepository: onChange " + message.toString());
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            MessageListener listener = (MessageListener) iter.next();
            listener.onMessageReceived(message);
        }
    }

    /**
     * A second message with the same confirmation id replaces the earlier entry.
     */
    synchronized void cachePending(com.voipswitch.messages.MessageDetails message) {
        pendingMessages.put(message.getConfirmationId(), message);
    }

    @Override
    public synchronized boolean isPending(com.voipswitch.messages.MessageDetails message) {
        return pendingMessages.containsKey(message.getConfirmationId());
    }

    @Override
    public void confirmMessage(String id, String confirmationResponse, boolean success) {
        com.voipswitch.messages.MessageDetails message = null;
        synchronized (this) {
            message = (com.voipswitch.messages.MessageDetails) pendingMessages.remove(confirmationResponse);
        }

        if (message != null) {
            message.setDelivered(success);
            updateMessage(message);
        } else {
            Logger.error("No message for confirmationId: " + confirmationResponse);
        }
    }

    @Override
    public void confirmVippieMessage(String confirmationResponse) {
        // Searches only the type 0 store, by a confirmation id kept separately from the pending
        // map; the pending map is left unchanged.
        com.voipswitch.messages.MessageDetails message = primaryStore.findByVippieConfirmationId(confirmationResponse);

        if (message != null) {
            message.setDelivered(true);
            message.setAcknowledged(true);
            updateMessage(message);
        } else {
            Logger.error("No message for vippieConfirmationId: " + confirmationResponse);
        }
    }

    @Override
    public void markConfirmed(com.voipswitch.messages.MessageDetails message) {
        if (message != null) {
            message.setDelivered(true);
            message.setAcknowledged(true);
            updateMessage(message);
        }
    }
}
