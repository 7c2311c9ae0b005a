package com.selmevo.mobile.features.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The profile screen shows the account's data that the back-end keeps. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        backend.registration.addUser("alice", "secret1", "alice@example.com");
        Map<String, String> profile = backend.registration.profileOf("alice");
        profile.put("pn", "48123456789");
        profile.put("fn", "Alice");
        VippieApplication.getSettings().setAccount("alice", "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheAccountsProfile() throws Exception {
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TextView email = (TextView) activity.findViewById(R.id.profile_email_val);
        for (int i = 0; i < 50 && email.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("alice@example.com", email.getText().toString());
        assertEquals("alice", ((TextView) activity.findViewById(R.id.profile_vippie_id_val)).getText().toString());
        assertEquals("+48123456789", ((TextView) activity.findViewById(R.id.profile_your_number_val)).getText().toString());
        assertEquals("Alice", activity.userProfile.getFirstName());
    }
}
