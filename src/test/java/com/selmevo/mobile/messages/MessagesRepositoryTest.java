/*
 * Exercises the app's message store directly, with no screens involved. Before each test the
 * static fields behind the store and its database are cleared. Each test stores one-to-one or
 * group messages with chosen dates, then reads threads and conversations back. It then checks
 * ordering, confirmation, read and delivery marks, deletion, and the load notices sent to a
 * registered MessageListener.
 */
package com.selmevo.mobile.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.MessageType;
import com.voipswitch.messages.ChatThread;
import com.voipswitch.messages.ChatThread2;
import com.voipswitch.messages.GroupChatMessage;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.messages.MessageListener;
import com.voipswitch.messages.MessageStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/** Messages kept in the app's message store: threads, conversations, delivery and read marks. */
@RunWith(RobolectricTestRunner.class)
public class MessagesRepositoryTest {

    /** The store and its database are one per process; each test starts with its own. */
    @Before
    public void freshStore() throws Exception {
        // The two classes keep their state in differently named static fields, instance and
        // helper; renaming either makes getDeclaredField throw in every test.
        for (Class<?> type : new Class<?>[] { MessagesRepository.class, MessageRepository.class }) {
            java.lang.reflect.Field field = type.getDeclaredField(type == MessagesRepository.class ? "instance" : "helper");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void storedMessageIsListedInItsThreadAndItsMarksAreKept() {
        MessageStore store = VippieApplication.getMessageStore();
        // Collects load requests by their type and -1 for each received message, so a single list
        // shows both kinds of listener call.
        final List<Integer> changed = new ArrayList<Integer>();
        store.addListener(new MessageListener() {
            public void onLoadRequested(int type) {
                changed.add(type);
            }

            public void onMessageReceived(MessageDetails message) {
                changed.add(-1);
            }
        });
        String id = MessageDetails.newConfirmationId();
        store.storeMessage(TextMessage.createMessage("bob", "bob@example", "first", new Date(1000), -1, "c0"), false);
        // The confirmation id is made before storing, so that confirmMessage can find this message
        // later; only this message is stored with true, and it is the one checked as pending.
        MessageDetails sent = store.storeMessage(
                TextMessage.createMessage("bob", "bob@example", "hello", new Date(2000), -1, id), true);
        store.storeMessage(TextMessage.createMessage("carol", "carol@example", "hi", new Date(1500), -1, "c1"), false);
        assertTrue(sent.getId() >= 0);
        assertTrue(store.isPending(sent));

        // Threads newest first, each ending with its newest message.
        Vector threads = store.getMessages(0);
        assertEquals(2, threads.size());
        // bob's newest message is at 2000 and carol's at 1500, so bob's thread comes first and
        // carol's is at index 1.
        ChatThread2 bob = (ChatThread2) threads.get(0);
        assertEquals("bob", bob.getNumber());
        assertEquals("hello", bob.getLastMessage().getText());
        // The stored header wraps the confirmation id, giving "~[ID:" + id + "]".
        assertEquals("~[ID:" + id + "]", bob.getLastMessage().getHeader());

        // Confirming by the same id clears the pending mark and marks the message delivered; the
        // first message, never confirmed, stays undelivered.
        store.confirmMessage("", id, true);
        assertFalse(store.isPending(sent));
        // Both messages read as read only after this call, as the assertion below shows.
        store.updateThread(0, bob);
        Vector conversation = store.findMessages(0, "bob");
        assertEquals(2, conversation.size());
        MessageDetails first = (MessageDetails) conversation.get(0);
        MessageDetails last = (MessageDetails) conversation.get(1);
        assertEquals("first", first.getText());
        assertFalse(first.isDelivered());
        assertTrue(last.isDelivered());
        assertTrue(last.isRead() && first.isRead());
        assertTrue(changed.contains(0) && changed.contains(-1));

        ChatThread2 carol = (ChatThread2) threads.get(1);
        // Deleting by login together with the thread's last message removes carol's thread, which
        // leaves bob's only.
        store.deleteThread("carol", carol.getLastMessage());
        assertEquals(1, store.getMessages(0).size());
    }

    @Test
    public void groupMessagesFormOneThreadPerChat() {
        MessageStore store = VippieApplication.getMessageStore();
        // Both messages belong to chat 42; the join at 3000 is newer than the text at 1000, so the
        // thread ends with the join.
        store.storeMessage(GroupChatMessage.create(MessageType.MESSAGE, 42, "to all", new Date(1000), -1, "g1"), false);
        store.storeMessage(GroupChatMessage.create(MessageType.NOTIFICATION_JOIN_GROUP, 42, "Ann", "ann", "joined",
                new Date(3000), -1), false);
        ChatThread thread = (ChatThread) store.getMessages(2).get(0);
        assertEquals(42, thread.getChatId());
        GroupChatMessage last = (GroupChatMessage) thread.getLastMessage();
        assertEquals(MessageType.NOTIFICATION_JOIN_GROUP, last.getMessageType());
        assertEquals("ann", last.getLogin());
        // Group conversations are looked up in type 2 by the chat id written as a string.
        assertEquals(2, store.findMessages(2, "42").size());

        // Deleting a group message tells the listeners that group messages changed.
        final List<Integer> changed = new ArrayList<Integer>();
        store.addListener(new MessageListener() {
            public void onLoadRequested(int type) {
                changed.add(type);
            }

            public void onMessageReceived(MessageDetails message) {
            }
        });
        store.deleteMessage(2, last.getId());
        assertEquals(1, store.findMessages(2, "42").size());
        // Deleting the one group message fires exactly one load request, for type 2, and no
        // received callback.
        assertEquals(Collections.singletonList(2), changed);
    }
}
