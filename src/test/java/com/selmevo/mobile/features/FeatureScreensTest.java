/*
 * Drives the account feature screens in Robolectric against a local BackendServer that each test
 * starts with account anna/pw1, and the app's API URL points at that server. Screens fetch and
 * save on other threads, so the tests poll: they sleep, then idle the main looper so results
 * posted back to the UI thread run, and they stop once the expected state appears. The voicemail
 * tests share openVoicemail, which waits for the loaded e-mail field so the screen is filled
 * before anything is edited or read. Intents to other apps are checked through the activity
 * shadow, without launching those apps.
 */
package com.selmevo.mobile.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.tellfriend.TellFriendActivity;
import com.selmevo.mobile.features.voicemail.MainVoicemailActivity;
import com.selmevo.mobile.features.voicemail.VoicemailXmlParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The screens of the "more" menu's account features, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {

    private BackendServer backend;

    /**
     * Settings are reached through the static VippieApplication.getSettings(), so they must point
     * at this run's server URL and account before any screen is built; stopServer shuts the server
     * down after each test.
     */
    @Before
    public void startServer() throws Exception {
        backend = BackendServer.start();
        backend.addAccount("anna", "pw1");
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        VippieApplication.getSettings().setAccount("anna", "pw1");
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    @Test
    public void tellFriendInvitesBySmsWithTheAppLink() {
        Activity activity = Robolectric.buildActivity(TellFriendActivity.class).setup().get();
        assertEquals(activity.getString(R.string.tell_friend_sms), ((TextView) activity.findViewById(R.id.tell_friend_sms)).getText().toString());
        activity.findViewById(R.id.tell_friend_sms).performClick();
        // getNextStartedActivity hands back the intent the click started without opening an SMS
        // app, and its body must contain the R.string.tell_friend_url text.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        assertTrue(sms.getStringExtra("sms_body").contains(activity.getString(R.string.tell_friend_url)));
    }

    /**
     * Opens the voicemail settings with extra type 0 and polls up to 100 times at 50 ms, about 5
     * seconds, until the e-mail field is non-empty, idling the main looper each round so the
     * loaded values reach the views. It does not assert itself, so if the load never arrives, the
     * caller's later checks fail instead.
     */
    private static MainVoicemailActivity openVoicemail() throws InterruptedException {
        MainVoicemailActivity activity = Robolectric.buildActivity(MainVoicemailActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        EditText email = (EditText) activity.findViewById(R.id.voicemail_email);
        for (int i = 0; i < 100 && email.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void voicemailSettingsChangedOnTheScreenAreSavedWhenLeavingIt() throws Exception {
        MainVoicemailActivity activity = openVoicemail();
        ((EditText) activity.findViewById(R.id.voicemail_email)).setText("anna@mail.example");
        ((Spinner) activity.findViewById(R.id.voicemail_mode)).setSelection(2);
        // Leaving the screen starts the save. The failure test below shows the screen stays open
        // when saving fails, so a finishing activity here marks a save that succeeded, and the
        // loop waits up to about 5 seconds for it.
        activity.onBackPressed();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        // A fresh screen loads again from the server, so matching values show they were stored
        // there.
        MainVoicemailActivity again = openVoicemail();
        assertEquals("anna@mail.example", ((EditText) again.findViewById(R.id.voicemail_email)).getText().toString());
        assertEquals(2, ((Spinner) again.findViewById(R.id.voicemail_mode)).getSelectedItemPosition());
    }

    @Test
    public void voicemailSettingsTheServerFailsToSaveKeepTheScreenOpen() throws Exception {
        MainVoicemailActivity activity = openVoicemail();
        // Replaced after openVoicemail has returned, so the handler only affects requests from
        // here on, and the save gets the reply "500".
        backend.endpoint("/vm.ashx", request -> "500");
        ((EditText) activity.findViewById(R.id.voicemail_email)).setText("anna@mail.example");
        activity.onBackPressed();
        String error = activity.getString(R.string.voicemail_error_saving_settings);
        // The failure is reported by a toast, so the loop polls the latest toast text for up to
        // about 5 seconds.
        for (int i = 0; i < 100 && !error.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // The failed save must not close the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anIndentedVoicemailReplyListsOnlyItsMessages() {
        VoicemailXmlParser parser = new VoicemailXmlParser();
        // The reply has newlines and indentation between its elements, and the count of 1 checks
        // that this whitespace adds no entries beside the single voicemail_message.
        parser.parseMessages("&lt;voicemail_messages&gt;\n  &lt;voicemail_message&gt;\n    &lt;id&gt;1&lt;/id&gt;\n"
                + "    &lt;display_name&gt;Carol&lt;/display_name&gt;\n  &lt;/voicemail_message&gt;\n&lt;/voicemail_messages&gt;\n");
        assertEquals(1, parser.getMessages().size());
    }

    @Test
    public void addUserFindsTheUsersTheServerKnows() throws Exception {
        // The keys are used as they stand by backend.features.addUser, and the search for "Bob"
        // must find this one entry.
        java.util.Map<String, String> bob = new java.util.HashMap<String, String>();
        bob.put("l", "77");
        bob.put("fn", "Bob");
        bob.put("ln", "Stone");
        bob.put("un", "bob77");
        bob.put("pn", "4912345");
        backend.features.addUser(bob);
        Activity screen = Robolectric.buildActivity(com.selmevo.mobile.features.search.UserAddActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.search_text)).setText("Bob");
        screen.findViewById(R.id.search_btn).performClick();
        android.widget.ListView results = (android.widget.ListView) screen.findViewById(R.id.search_results_list);
        // The search answer arrives from another thread, so this polls up to 50 times at 100 ms,
        // about 5 seconds, until the results adapter exists and has a row.
        for (int i = 0; i < 50 && (results.getAdapter() == null || results.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Users who match", ((TextView) screen.findViewById(R.id.search_msg)).getText().toString());
    }

    /** An e-mail nobody uses is invited by mail, a number by SMS. */
    @Test
    public void addUserInvitesAnUnknownEmailByMailAndAnUnknownNumberBySms() throws Exception {
        Activity screen = Robolectric.buildActivity(com.selmevo.mobile.features.search.UserAddActivity.class).setup().get();
        // Both cases run on one screen, and neither query is known to the server, which holds only
        // anna. A query containing "@" takes the e-mail branch and any other query takes the
        // number branch.
        for (String query : new String[] { "carol@mail.example", "4930123456" }) {
            ((EditText) screen.findViewById(R.id.search_text)).setText(query);
            screen.findViewById(R.id.search_btn).performClick();
            // The expected invitation has the app name formatted in, and it is picked by the same
            // "@" test as the scheme assertion below.
            String invitation = screen.getString(query.contains("@") ? R.string.add_not_found_invite_email
                    : R.string.add_not_found_invite_number, screen.getString(R.string.app_name));
            TextView message = (TextView) screen.findViewById(R.id.search_msg);
            for (int i = 0; i < 50 && !message.getText().toString().equals(invitation); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // For an e-mail the started intent's data scheme must be mailto, and for a number it
            // must be smsto.
            screen.findViewById(R.id.invite_btn).performClick();
            Intent invite = shadowOf(screen).getNextStartedActivity();
            assertEquals(query.contains("@") ? "mailto" : "smsto", invite.getData().getScheme());
        }
    }

    @Test
    public void oldVoicemailsAreListedAndRemovedInDeleteMode() {
        // Registers PhoneContactsProvider under the ContactsContract authority, so queries the
        // screen makes against that authority reach it.
        Robolectric.setupContentProvider(com.selmevo.host.PhoneContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
        // Messages are written straight into the SIP manager's VoicemailStore with no server round
        // trip, so the list is already filled when setup returns and no polling is needed.
        com.voipswitch.sip.VoicemailStore box = VippieApplication.getSipManager().getVoicemailStore();
        box.addMessage("4866", "Carol", "2026-12-01 10:00:00", 12, 2);
        box.addMessage("4867", "Dan", "2026-12-02 10:00:00", 5, 1);
        Activity screen = Robolectric.buildActivity(com.selmevo.mobile.features.voicemail.VoicemailList.class,
                new Intent().putExtra("type", 2)).setup().get();
        android.widget.ListView rows = (android.widget.ListView) screen.findViewById(R.id.voicemail_messages);
        // Two messages are stored, but the list opened with type 2 shows one row, so the type
        // decides which messages are listed.
        assertEquals(1, rows.getAdapter().getCount());
        screen.findViewById(R.id.voicemail_delete_mode).performClick();
        // getView builds the first row. Clicking its remove button in delete mode takes that
        // message out, and the adapter count drops from 1 to 0.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.voicemail_remove).performClick();
        assertEquals(0, rows.getAdapter().getCount());
    }
}
