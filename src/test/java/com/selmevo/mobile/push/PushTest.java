package com.selmevo.mobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.settings.AccountSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C2DM pushes: a message opens the push dialog, a new registration id reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        backend = BackendServer.start();
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        backend.addAccount("anna", "pw1");
        VippieApplication.getSettings().setAccount("anna", "pw1");
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    private void push(Intent intent) {
        new VippiePushReceiver().onReceive(app, intent);
    }

    @Test
    public void missedCallPushOpensTheDialogOfItsType() {
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("key", "mc").putExtra("caller", "bob"));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(PushNotificationActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(0, dialog.getIntExtra("push_notification_type", -1));
        assertEquals("bob", dialog.getStringExtra("caller"));
    }

    @Test
    public void pushIsIgnoredWhenPushesAreOff() {
        AccountSettings settings = VippieApplication.getSettings();
        settings.getEntry("settings_key_push").setValue(false);
        settings.save();
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("key", "tm"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The id is sent from the receiver's own thread; waits for the stored id to change. */
    private static String storedIdAfter(Intent registration, PushTest test) throws InterruptedException {
        test.push(registration);
        String stored = "";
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
    public void refusedRegistrationIdIsNotKept() throws Exception {
        VippieApplication.getSettings().setAccount("anna", "wrong");
        assertEquals("", storedIdAfter(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("registration_id", "dev-43"), this));
    }
}
