/*
 * Tests the profile screen against a local BackendServer where setUp registers alice with an
 * e-mail, sets her "pn" and "fn" profile entries and then logs her in. Loading, password changes
 * and saving run as requests on other threads, so waitFor polls for up to 200 rounds of a 100 ms
 * sleep plus 100 ms of looper time and does not assert itself. openProfile waits until the e-mail
 * field is filled, which marks the profile as loaded. closeAndAwaitSaved destroys the screen and
 * waits until the server's stored profile holds the expected value. The details tests pass
 * DetailsActivity's result back to the profile with receiveResult.
 */
package com.selmevo.mobile.features.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The profile screen shows the account's data that the back-end keeps. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        backend.registration.addUser("alice", "secret1", "alice@example.com");
        // The entries are set before setAccount and before any screen is built.
        Map<String, String> profile = backend.registration.profileOf("alice");
        profile.put("pn", "48123456789");
        profile.put("fn", "Alice");
        VippieApplication.getSettings().setAccount("alice", "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Lets the request threads run and their outcomes reach the UI thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 100 ms, about 20 seconds. Idling with a 100 ms duration also moves
        // the looper clock, so delayed posts run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static ActivityController<MyProfileActivity> openProfile() throws InterruptedException {
        ActivityController<MyProfileActivity> profile = Robolectric.buildActivity(MyProfileActivity.class).setup();
        TextView email = (TextView) profile.get().findViewById(R.id.profile_email_val);
        waitFor(() -> email.getText().length() > 0);
        return profile;
    }

    /** Closing the profile screen saves a changed profile. */
    private void closeAndAwaitSaved(ActivityController<MyProfileActivity> profile, String key, String value) throws Exception {
        // The wait reads the server's profile, so a change kept only in the app times out here and
        // fails the assertion.
        profile.pause().stop().destroy();
        waitFor(() -> value.equals(backend.registration.profileOf("alice").get(key)));
        assertEquals(value, backend.registration.profileOf("alice").get(key));
    }

    private static void typePasswords(String old, String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // old is null when no password has been set yet, and then the old-password field is left
        // untouched.
        if (old != null) {
            ((EditText) dialog.findViewById(R.id.enter_old_password)).setText(old);
        }
        ((EditText) dialog.findViewById(R.id.enter_password)).setText(password);
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText(password);
        dialog.findViewById(R.id.password_ok_ib).performClick();
    }

    @Test
    public void passwordSetThenChangedThenTheProfileSaves() throws Exception {
        ActivityController<MyProfileActivity> profile = openProfile();
        TextView password = (TextView) profile.get().findViewById(R.id.profile_password_val);
        // The password field gets its click listener only after loading, so a click before that
        // would do nothing.
        waitFor(password::hasOnClickListeners);
        password.performClick();
        typePasswords(null, "secret22");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(profile.get().getString(R.string.password_set_success), ShadowToast.getTextOfLatestToast());
        // Reset so the next wait sees the second toast and not the first.
        ShadowToast.reset();
        password.performClick();
        typePasswords("secret22", "secret33");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(profile.get().getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        // Changing userProfile directly is enough: closing must send "fn" as "Alicia".
        profile.get().userProfile.setFirstName("Alicia");
        closeAndAwaitSaved(profile, "fn", "Alicia");
    }

    /** Opens the details screen from the profile, lets it act, closes it and hands its result back. */
    private static void editDetails(MyProfileActivity profile, Consumer<DetailsActivity> edit) {
        profile.findViewById(R.id.profile_details_button).performClick();
        // The profile starts details for a result, and the intent is taken from the shadow rather
        // than launched.
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        edit.accept(details);
        details.findViewById(R.id.details_close).performClick();
        // Calls the profile's result handling with RESULT_OK and the intent that the details
        // screen set.
        shadowOf(profile).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
    }

    @Test
    public void birthdaySetAndClearedRoundTrips() throws Exception {
        ActivityController<MyProfileActivity> profile = openProfile();
        editDetails(profile.get(), details -> {
            details.findViewById(R.id.details_birthday).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((DatePicker) dialog.findViewById(R.id.details_birthday_picker)).updateDate(1990, 4, 17);
            dialog.findViewById(R.id.details_birthday_ok).performClick();
        });
        closeAndAwaitSaved(profile, "bd", "1990-05-17");

        // A new screen loads again from the server, so the details must show the saved birthday.
        profile = openProfile();
        editDetails(profile.get(), details -> {
            assertEquals("1990-05-17", ((TextView) details.findViewById(R.id.details_birthday)).getText().toString());
            details.findViewById(R.id.details_birthday).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.details_birthday_clear).performClick();
        });
        // Clearing must store "bd" as an empty string: a missing key would never equal "" and the
        // wait would fail.
        closeAndAwaitSaved(profile, "bd", "");
    }

    @Test
    public void showsTheAccountsProfile() throws Exception {
        MyProfileActivity activity = openProfile().get();
        TextView email = (TextView) activity.findViewById(R.id.profile_email_val);
        assertEquals("alice@example.com", email.getText().toString());
        assertEquals("alice", ((TextView) activity.findViewById(R.id.profile_vippie_id_val)).getText().toString());
        // The number is shown as the stored "pn" with a "+" in front.
        assertEquals("+48123456789", ((TextView) activity.findViewById(R.id.profile_your_number_val)).getText().toString());
        assertEquals("Alice", activity.userProfile.getFirstName());
    }

    /** The password check answers before the profile: the progress it hides is the load's, so the load goes on. */
    @Test
    public void profileAnsweredAfterThePasswordCheckIsShown() throws Exception {
        // The latch holds back the profile reply until the password check has finished, and the
        // server thread waits at most 20 seconds.
        CountDownLatch release = new CountDownLatch(1);
        BackendServer.Endpoint[] profile = new BackendServer.Endpoint[1];
        // A one-element array lets the lambda reach the Endpoint that endpoint returned, and after
        // the wait it answers through that Endpoint's answer.
        profile[0] = backend.endpoint("/profile.ashx", request -> {
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return profile[0].answer(request);
        });
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TextView password = (TextView) activity.findViewById(R.id.profile_password_val);
        // The password becomes clickable before the profile is released, so the check answered
        // first. The extra sleep and idle let that answer's progress handling run.
        waitFor(password::hasOnClickListeners);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        // Only now does the profile reply go out, and the screen must still show it.
        release.countDown();
        TextView email = (TextView) activity.findViewById(R.id.profile_email_val);
        waitFor(() -> email.getText().length() > 0);
        assertEquals("alice@example.com", email.getText().toString());
    }

    /** A profile that failed to load leaves the details button on: the details screen opens and closes without one, editing nothing. */
    @Test
    public void detailsOpenedWithoutALoadedProfileStayOpen() throws Exception {
        // No account "nobody" is registered, so loading the profile fails.
        VippieApplication.getSettings().setAccount("nobody", "secret1");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TextView email = (TextView) profile.findViewById(R.id.profile_email_val);
        waitFor(() -> !email.hasOnClickListeners());
        profile.findViewById(R.id.profile_details_button).performClick();
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        assertFalse(details.isFinishing());
        // performClick returns false when no listener handled the click, so the gender field
        // cannot be edited without a profile.
        assertFalse(details.findViewById(R.id.details_gender).performClick());
        details.findViewById(R.id.details_close).performClick();
        assertTrue(details.isFinishing());
    }
}
