/*
 * Drives the registration screen under Robolectric against a local back end started for each test.
 * It checks the tab bar, logging in with id and password, logging in by phone number with an SMS
 * code, a refused password, signing up by number and SMS code, and signing up by e-mail with
 * activation through a mailed link. setUp points the app-wide settings at the back end and seeds
 * one user before the activity is built. Requests run off the main thread, so waitFor polls while
 * idling the main looper. Results are read from toasts, stored account settings and the next
 * started activity.
 */
package com.selmevo.mobile.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.DialerTabsActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.registration.fragment.RegistrationActivity;
import com.selmevo.mobile.registration.handler.RegistrationNumberFragment;
import com.selmevo.mobile.registration.id.LoginFragment;
import com.selmevo.mobile.registration.id.SignUpFragment;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;
import com.selmevo.mobile.settings.AccountSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The log-in / sign-up screen: its two tabs, logging in with id and password, signing up by SMS code or by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A fresh server per test, stopped in tearDown; its registration part seeds users and hands
     * out the SMS codes and activation links the tests type in.
     */
    private BackendServer backend;
    /**
     * Replaced in the link test by a second instance built from the link intent, so the helpers
     * that follow act on that one.
     */
    private RegistrationActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // Done before the activity is built so the screen's requests go to this server.
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        backend.registration.addUser("annabel", "secret1", "alice@example.com");
        // setup() runs the activity up to resumed, so the fragments have views before page() looks
        // them up.
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the root view of the first attached fragment of the given type, or null when none is
     * attached; SignUpFragment, for one, is attached only after the e-mail switch is clicked.
     */
    private View page(Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Lets the request threads run and their outcomes reach the UI thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 50 rounds of a 100 ms sleep plus 100 ms of main-looper time. On timeout it
        // returns quietly and leaves the failure to the caller's assertions.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            // The sleep gives the request thread time to answer; idling the looper then runs what
            // it posted to the UI thread.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private void logIn(String id, String password) throws InterruptedException {
        View page = page(LoginFragment.class);
        ((EditText) page.findViewById(R.id.registration_user_login)).setText(id);
        ((EditText) page.findViewById(R.id.registration_vippie_pass_value)).setText(password);
        page.findViewById(R.id.registration_vippie_pass_button).performClick();
        // Any toast ends the wait, so a toast left over from an earlier step would end it at once;
        // the link test calls ShadowToast.reset before each later log-in for that reason.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void showsLogInAndSignUpTabs() {
        // Tab order is fixed: log-in at index 0, sign-up at 1.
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
        // The expected off-net SIP value is the id with "sip" in front of it.
        assertEquals("sipannabel", settings.getOffNetSip());
        // getNextStartedActivity takes the intent off the queue, so a second call would not return
        // it again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialerTabsActivity.class.getName(), next.getComponent().getClassName());
        // The screen finishes itself after starting the dialer.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logInByNumberTypedWithSpacesAndLeadingZeroWithItsSmsCode() throws Exception {
        backend.registration.addUser("48600700800", "pin1234", "phone@example.com");
        View page = page(LoginFragment.class);
        Spinner countries = (Spinner) page.findViewById(R.id.registration_country_spiner);
        // Spinner selections reach their listener through the looper, so it is idled before the
        // number is typed.
        countries.setSelection(((CountryAdapter) countries.getAdapter()).findByIso("PL"));
        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.registration_user_login)).setText("0600 700 800");
        // With the password field still empty, the click makes the back end issue an SMS code for
        // the normalised number.
        page.findViewById(R.id.registration_vippie_pass_button).performClick();
        waitFor(() -> backend.registration.smsCodeOf("48600700800") != null);
        // Lets the UI finish handling the code request before the fields are filled again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        logIn("0600 700 800", backend.registration.smsCodeOf("48600700800"));
        // The toast can come before the account is stored, so the test waits a second time for
        // registration.
        waitFor(() -> VippieApplication.getSettings().isRegistered());
        assertEquals("48600700800", VippieApplication.getSettings().getLogin());
        assertEquals(DialerTabsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysOnTheScreen() throws Exception {
        logIn("annabel", "nope");
        assertEquals(activity.getString(R.string.registration_wrong_user_pass), ShadowToast.getTextOfLatestToast());
        assertFalse(VippieApplication.getSettings().isRegistered());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signUpWithPhoneNumberAndSmsCode() throws Exception {
        View page = page(RegistrationNumberFragment.class);
        Spinner countries = (Spinner) page.findViewById(R.id.registration_country_spiner);
        countries.setSelection(((CountryAdapter) countries.getAdapter()).findByIso("PL"));
        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.registration_phone_number_value)).setText("0123 456 789");
        page.findViewById(R.id.registration_register_button).performClick();
        // The register click shows a confirmation dialog at once; its positive button sends the
        // number.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        View codeRow = page.findViewById(R.id.verification_code_section);
        // The code row appears only once the back end has sent the code.
        waitFor(() -> codeRow.getVisibility() == View.VISIBLE);
        ((EditText) page.findViewById(R.id.verification_code_value)).setText(backend.registration.smsCodeOf("48123456789"));
        page.findViewById(R.id.registration_send_code_button).performClick();
        waitFor(() -> VippieApplication.getSettings().isRegistered());
        assertEquals("48123456789", VippieApplication.getSettings().getLogin());
        assertEquals("48123456789", VippieApplication.getSettings().getPhoneNumber());
        assertEquals(DialerTabsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpWithIdActivatesByTheMailedLinkThenLogsIn() throws Exception {
        page(RegistrationNumberFragment.class).findViewById(R.id.registration_use_email).performClick();
        // Lets the fragment switch complete so page() can find SignUpFragment.
        ShadowLooper.idleMainLooper();
        View page = page(SignUpFragment.class);
        ((EditText) page.findViewById(R.id.registration_vippie_email_value)).setText("bob@example.com");
        // Moves on to the id and password fields on the same page.
        page.findViewById(R.id.registration_vippie_next).performClick();
        ((EditText) page.findViewById(R.id.registration_user_login)).setText("bobby1");
        ((EditText) page.findViewById(R.id.registration_vippie_pass_value)).setText("secret9");
        ((EditText) page.findViewById(R.id.registration_vippie_pass_value_conf)).setText("secret9");
        page.findViewById(R.id.registration_vippie_button).performClick();
        // Only a RegistrationDialog ends the wait; other dialog types keep it polling.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegistrationDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // Confirming reopens the screen with the new id in the user_id extra.
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals("bobby1", reopened.getStringExtra("user_id"));
        // Not activated yet: the log-in is refused.
        logIn("bobby1", "secret9");
        assertEquals(activity.getString(R.string.registration_not_activated), ShadowToast.getTextOfLatestToast());
        // Cleared so the next wait sees only the activation toast.
        ShadowToast.reset();
        // The mailed link, opened as the phone opens it: the manifest picks the screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(backend.registration.activationLinkOf("bobby1")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolved through the manifest with the BROWSABLE category, as a browser would open the
        // link.
        ActivityInfo screen = activity.getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(RegistrationActivity.class.getName(), screen.name);
        // Makes the intent explicit so buildActivity starts the resolved screen with the link as
        // its intent.
        link.setClassName(screen.packageName, screen.name);
        activity = Robolectric.buildActivity(RegistrationActivity.class, link).setup().get();
        // The new screen handles the link on start and reports the outcome with a toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.registration_activated_with_link), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        logIn("bobby1", "secret9");
        waitFor(() -> VippieApplication.getSettings().isRegistered());
        assertEquals("bobby1", VippieApplication.getSettings().getLogin());
        Intent tabs = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialerTabsActivity.class.getName(), tabs.getComponent().getClassName());
        // Sets up the dialer from the very intent it was started with; an exception there fails
        // the test.
        Robolectric.buildActivity(DialerTabsActivity.class, tabs).setup();
    }
}
