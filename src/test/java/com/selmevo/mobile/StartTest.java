/*
 * Runs the start flow under Robolectric against a local back end that each test starts and stops.
 * Activities are built one at a time from the intent the previous one started, which next fetches
 * after two seconds of main-looper idling. register puts an account on the back end and into the
 * settings, with the intro marked as seen.
 */
package com.selmevo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.PopupWindow;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.dialer.SplashActivity;
import com.selmevo.mobile.registration.fragment.RegistrationActivity;
import com.selmevo.mobile.registration.intro.Intro;
import com.selmevo.mobile.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The app's start: splash, intro, registration or the main tabs, the more menu, the version check, closing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @Before
    public void startServer() throws Exception {
        backend = BackendServer.start();
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        // Clears the shared version-checked flag, so each test starts with the check not yet done.
        VippieApplication.setVersionChecked(false);
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    private static Intent next(Activity activity) {
        // Two seconds of idling lets delayed posts fire before the started intent is read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void register() {
        backend.addAccount("anna", "pw1");
        // Marking the intro as seen makes the start skip it, as the first test checks.
        VippieApplication.getSettings().getEntry("was_intro").setValue(true);
        VippieApplication.getSettings().setAccount("anna", "pw1");
    }

    @Test
    public void firstRunGoesThroughIntroToLoginAndSignUp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intro = next(splash);
        assertEquals(Intro.class.getName(), intro.getComponent().getClassName());
        Intro introScreen = Robolectric.buildActivity(Intro.class, intro).setup().get();
        introScreen.finishIntro();
        Intent main = next(introScreen);
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        Intent registration = next(Robolectric.buildActivity(Main.class, main).setup().get());
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        AppCompatActivity login = Robolectric.buildActivity(RegistrationActivity.class, registration).setup().get();
        // Two action-bar tabs are expected, one for login and one for sign-up.
        assertEquals(2, login.getSupportActionBar().getTabCount());
        // The intro is seen once: the next start goes straight to Main.
        assertEquals(Main.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()).getComponent().getClassName());
    }

    @Test
    public void registeredAccountOpensTheTabsAndEveryMoreMenuRow() throws Exception {
        register();
        Intent tabs = next(Robolectric.buildActivity(Main.class).setup().get());
        assertEquals(DialerTabsActivity.class.getName(), tabs.getComponent().getClassName());
        DialerTabsActivity activity = Robolectric.buildActivity(DialerTabsActivity.class, tabs).setup().get();
        assertNotNull(shadowOf(activity.getTabHost()).getSpecByTag("2"));
        activity.findViewById(R.id.tab_contacts).performClick();
        assertEquals(1, activity.getTabHost().getCurrentTab());
        int[] rows = { R.id.more_profile, R.id.more_recharge, R.id.more_settings, R.id.more_help,
                R.id.more_tell_friend, R.id.more_add_user, R.id.more_voicemail };
        // Each row reopens the popup because tapping a row must close it; the activity the row
        // started is then built to check that it creates without error.
        for (int row : rows) {
            activity.findViewById(R.id.tab_more).performClick();
            PopupWindow popup = activity.popupWindow;
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(row).performClick();
            assertFalse(popup.isShowing());
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertNotNull(opened);
            Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup();
        }
    }

    @Test
    public void requiredUpdateShowsTheUpdateDialog() throws Exception {
        register();
        // Versions well above the app's own should make the check ask for an update and show this
        // message.
        backend.publishVersion("99.0", "99.0", "Please update");
        Robolectric.buildActivity(DialerTabsActivity.class).setup();
        // The answer arrives off the main thread, so the dialog is polled for instead of being
        // expected at once.
        AlertDialog dialog = awaitDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void upToDateAppGoesOnWithoutDialog() throws Exception {
        register();
        // These versions are expected to need no update, so no dialog may show.
        backend.publishVersion("0.9", "1.0.0", "");
        Robolectric.buildActivity(DialerTabsActivity.class).setup();
        // The check is marked done before it goes on to register: wait for the registration's service start.
        for (int i = 0; i < 50 && shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedService() == null; i++) {
            Thread.sleep(100);
        }
        assertTrue(VippieApplication.isVersionChecked());
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestAlertDialog stays null only if no alert dialog was shown during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // It goes on to register: the SIP stack starts its service.
        Intent service = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        // The earlier loop only peeked, which leaves the start in the queue for
        // getNextStartedService to read here.
        assertEquals(com.selmevo.mobile.service.SipService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void closingTheAppFinishesEveryScreen() {
        register();
        VippieApplication.setVersionChecked(true);
        DialerTabsActivity tabs = Robolectric.buildActivity(DialerTabsActivity.class).setup().get();
        // A second screen is open at the same time, to show that exit finishes screens other than
        // the one where it was tapped.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        tabs.findViewById(R.id.tab_more).performClick();
        tabs.popupWindow.getContentView().findViewById(R.id.more_exit).performClick();
        // Runs any queued main-thread work before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.isFinishing());
        assertTrue(settings.get().isFinishing());
    }

    private static AlertDialog awaitDialog() throws InterruptedException {
        // Polls up to 50 times, each advancing the looper 100 ms and sleeping 100 ms of real time,
        // so a reply from another thread has about ten seconds to show its dialog.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (ShadowAlertDialog.getLatestAlertDialog() != null) {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }
}
