package com.selmevo.mobile.features;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The screens of the "more" menu's account features, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {

    private BackendServer backend;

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
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        assertTrue(sms.getStringExtra("sms_body").contains(activity.getString(R.string.tell_friend_url)));
    }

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
        activity.onBackPressed();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        MainVoicemailActivity again = openVoicemail();
        assertEquals("anna@mail.example", ((EditText) again.findViewById(R.id.voicemail_email)).getText().toString());
        assertEquals(2, ((Spinner) again.findViewById(R.id.voicemail_mode)).getSelectedItemPosition());
    }

    @Test
    public void addUserFindsTheUsersTheServerKnows() throws Exception {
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
        for (int i = 0; i < 50 && (results.getAdapter() == null || results.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.getAdapter().getCount());
    }

    @Test
    public void oldVoicemailsAreListedAndRemovedInDeleteMode() {
        Robolectric.setupContentProvider(com.selmevo.host.PhoneContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
        com.voipswitch.sip.VoicemailStore box = VippieApplication.getSipManager().getVoicemailStore();
        box.addMessage("4866", "Carol", "2026-12-01 10:00:00", 12, 2);
        box.addMessage("4867", "Dan", "2026-12-02 10:00:00", 5, 1);
        Activity screen = Robolectric.buildActivity(com.selmevo.mobile.features.voicemail.VoicemailList.class,
                new Intent().putExtra("type", 2)).setup().get();
        android.widget.ListView rows = (android.widget.ListView) screen.findViewById(R.id.voicemail_messages);
        assertEquals(1, rows.getAdapter().getCount());
        screen.findViewById(R.id.voicemail_delete_mode).performClick();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.voicemail_remove).performClick();
        assertEquals(0, rows.getAdapter().getCount());
    }
}
