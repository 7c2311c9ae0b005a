/*
 * Feeds C2DM intents straight into VippiePushReceiver on the application context, against a local
 * backend with the account anna. Incoming pushes are checked through the activity they start, or
 * through none when pushes are turned off in settings. Registration pushes are checked by polling
 * the stored push id, which changes only after the server accepts it. The group-chat test creates
 * a group on the backend, answers a group push from its panel, and polls the backend for the post.
 */
package com.selmevo.mobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.Main;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.settings.AccountSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** C2DM pushes: a message opens the push dialog, a new registration id reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        backend = BackendServer.start();
        // The API URL and the account must both be set before any push, because registrations and
        // replies sign in to this backend as anna.
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        backend.addAccount("anna", "pw1");
        VippieApplication.getSettings().setAccount("anna", "pw1");
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    private void push(Intent intent) {
        // onReceive runs synchronously on the test thread; only work the receiver starts elsewhere
        // needs the polling below.
        new VippiePushReceiver().onReceive(app, intent);
    }

    @Test
    public void missedCallPushOpensTheDialogOfItsType() {
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("key", "mc").putExtra("caller", "bob"));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(PushNotificationActivity.class.getName(), dialog.getComponent().getClassName());
        // The key mc gives a dialog of type 0, and the caller extra is passed through unchanged.
        assertEquals(0, dialog.getIntExtra("push_notification_type", -1));
        assertEquals("bob", dialog.getStringExtra("caller"));
    }

    @Test
    public void pushIsIgnoredWhenPushesAreOff() {
        AccountSettings settings = VippieApplication.getSettings();
        // With settings_key_push turned off and saved, a push starts no activity at all.
        settings.getEntry("settings_key_push").setValue(false);
        settings.save();
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("key", "tm"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The id is sent from the receiver's own thread; waits for the stored id to change. */
    private static String storedIdAfter(Intent registration, PushTest test) throws InterruptedException {
        test.push(registration);
        String stored = "";
        // Polls up to 50 times at 100 ms, about five seconds, and stops once the stored id is
        // non-empty; if no id is kept, it returns whatever is stored after the last try.
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            stored = VippieApplication.getSettings().getEntry("settings_key_push_reg_id").getString();
        }
        return stored;
    }

    @Test
    public void newRegistrationIdIsSentAndKept() throws Exception {
        assertEquals("dev-42", storedIdAfter(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("registration_id", "dev-42"), this));
    }

    @Test
    public void registeredStartAsksThePhoneForAPushIdThatReachesTheBackEnd() throws Exception {
        // Starting Main with a registered account starts a service with the C2DM REGISTER action.
        Robolectric.buildActivity(Main.class).setup();
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(asked -> "com.google.android.c2dm.intent.REGISTER".equals(asked.getAction())));
        // The phone's push service answers with the device's id.
        storedIdAfter(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "dev-77"), this);
        // The backend now holds dev-77 as anna's push id, which shows that the id reached the
        // server and was not only stored locally.
        assertEquals("dev-77", backend.pushIdOf("anna"));
    }

    @Test
    public void groupMessagePushAnsweredFromItsPanelReachesTheGroup() throws Exception {
        List<NameValuePair> create = Arrays.<NameValuePair>asList(new BasicNameValuePair("op", "create"),
                new BasicNameValuePair("l", "anna"), new BasicNameValuePair("p", "pw1"), new BasicNameValuePair("n", "Team"));
        // The group is created on the backend as anna, and its id is read from the id field of the
        // JSON answer.
        long gid = new JSONObject(new FormPostClient().execute(create, backend.getBaseUrl() + "/groupchat.ashx")).getLong("id");
        // A gc_tm push carries the group id as a string, along with the sender and the text; it
        // starts the dialog that is built below.
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("key", "gc_tm").putExtra("gid", String.valueOf(gid))
                .putExtra("cl", "bob").putExtra("cdn", "bob").putExtra("message", "Lunch?"));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        View panel = Robolectric.buildActivity(PushNotificationActivity.class, dialog).setup().get()
                .findViewById(R.id.push_group_chat_message_content);
        ((EditText) panel.findViewById(R.id.push_message_notification_reply_msg_text)).setText("Yes");
        panel.findViewById(R.id.push_message_notification_reply_btn).performClick();
        // The reply is posted off the test thread, so the backend is polled for up to about five
        // seconds.
        for (int i = 0; i < 50 && backend.messaging.postsOf(gid).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, backend.messaging.postsOf(gid).size());
        assertTrue(backend.messaging.postsOf(gid).get(0).contains("Yes"));
    }

    @Test
    public void refusedRegistrationIdIsNotKept() throws Exception {
        // A wrong password makes the server refuse the registration, so no id is kept.
        VippieApplication.getSettings().setAccount("anna", "wrong");
        assertEquals("", storedIdAfter(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("registration_id", "dev-43"), this));
    }
}
