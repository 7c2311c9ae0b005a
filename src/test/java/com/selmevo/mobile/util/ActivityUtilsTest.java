/*
 * Robolectric tests that call ActivityUtils' static notification methods, then read back what the
 * shadow NotificationManager holds, flattened by texts() into "title: text" strings. setUp resets
 * the paused state and the open chat before each test. The second test shows the order that
 * matters: set the current chat, then resume, to clear that chat's notification and hold back new
 * ones.
 */
package com.selmevo.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Status-bar notifications, called as SipCallsManager (missed call), MwiBroadcastReceiver
 * (voicemail count), the push message view and the chat screens (open chat) call them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private NotificationManager manager;

    @Before
    public void setUp() {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Resetting here means a chat left open by one test cannot hold back the next test's
        // message notifications.
        ActivityUtils.activityPaused();
        ActivityUtils.setCurrentChat(null);
    }

    private List<String> texts() {
        List<String> result = new ArrayList<String>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // A missing extra joins as the word "null", so a notification without a title still
            // yields a string for the assertions rather than an exception.
            result.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return result;
    }

    @Test
    public void missedCallVoicemailAndMessageArePosted() {
        ActivityUtils.notifyMissedCall(context, "ann");
        ActivityUtils.showVoicemailNotification(context, 3);
        ActivityUtils.showMessageNotification(0, context, "Bob", "hi there", "sip:bob@host", "k1", false);

        List<String> texts = texts();
        assertEquals(3, texts.size());
        assertTrue(texts.contains("Missed call: ann"));
        assertTrue(texts.contains("Voicemail: 3 new voicemail messages"));
        assertTrue(texts.contains("Message from Bob: hi there"));

        // The notification is looked up by the sender's address as tag together with MESSAGE_ID.
        // Each sender therefore has its own entry, which is what lets the second test keep Bob's
        // while Ann's is cleared.
        Notification message = shadowOf(manager).getNotification("sip:bob@host", ActivityUtils.MESSAGE_ID);
        Intent opens = shadowOf(message.contentIntent).getSavedIntent();
        assertEquals("com.selmevo.mobile.messages.MessagesActivity", opens.getComponent().getClassName());
        assertEquals("sip:bob@host", opens.getStringExtra("EXTRA_ADDRESS"));
        assertEquals(0, opens.getIntExtra("MESSAGES_TYPE", -1));
    }

    @Test
    public void openChatRaisesNoneAndIsCleared() {
        ActivityUtils.showMessageNotification(0, context, "Ann", "first", "sip:ann@host", "k1", false);
        // MessagesActivity opens Ann's chat: her notification goes, and new ones stay away while shown.
        ActivityUtils.setCurrentChat("sip:ann@host");
        // Resuming with Ann's chat already set is what cancels her "first" notification.
        ActivityUtils.activityResumed(context);
        ActivityUtils.showMessageNotification(0, context, "Ann", "second", "sip:ann@host", "k2", false);
        ActivityUtils.showMessageNotification(0, context, "Bob", "other", "sip:bob@host", "k3", false);
        // Ann's "first" was cleared, her "second" was held back and Bob's "other" was posted,
        // which leaves exactly 1.
        assertEquals(1, texts().size());
        assertEquals("Message from Bob: other", texts().get(0));

        ActivityUtils.activityPaused();
        ActivityUtils.showMessageNotification(0, context, "Ann", "third", "sip:ann@host", "k4", false);
        // Once paused, Ann's "third" posts even though her chat is still the current one, so Bob's
        // and Ann's make 2.
        assertEquals(2, texts().size());
    }
}
