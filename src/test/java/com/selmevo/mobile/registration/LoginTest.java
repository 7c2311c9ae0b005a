package com.selmevo.mobile.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.DialerTabsActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.registration.fragment.RegistrationActivity;
import com.selmevo.mobile.registration.id.LoginFragment;
import com.selmevo.mobile.settings.AccountSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The log-in / sign-up screen: its two tabs, logging in with id and password against the back-end. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer backend;
    private RegistrationActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        backend.registration.addUser("annabel", "secret1", "alice@example.com");
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void logIn(String id, String password) throws InterruptedException {
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) {
                page = fragment.getView();
            }
        }
        ((EditText) page.findViewById(R.id.registration_user_login)).setText(id);
        ((EditText) page.findViewById(R.id.registration_vippie_pass_value)).setText(password);
        page.findViewById(R.id.registration_vippie_pass_button).performClick();
        // The request runs on its own thread and posts its outcome to the UI thread.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void showsLogInAndSignUpTabs() {
        assertEquals(2, activity.getSupportActionBar().getTabCount());
        assertEquals("Log in", activity.getSupportActionBar().getTabAt(0).getText().toString());
        assertEquals("Sign up", activity.getSupportActionBar().getTabAt(1).getText().toString());
    }

    @Test
    public void logInWithIdStoresTheAccountAndOpensTheDialer() throws Exception {
        logIn("annabel", "secret1");
        AccountSettings settings = VippieApplication.getSettings();
        assertTrue(settings.isRegistered());
        assertEquals("annabel", settings.getLogin());
        assertEquals("secret1", settings.getPassword());
        assertEquals("sipannabel", settings.getOffNetSip());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialerTabsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordStaysOnTheScreen() throws Exception {
        logIn("annabel", "nope");
        assertEquals(activity.getString(R.string.registration_wrong_user_pass), ShadowToast.getTextOfLatestToast());
        assertFalse(VippieApplication.getSettings().isRegistered());
        assertFalse(activity.isFinishing());
    }
}
