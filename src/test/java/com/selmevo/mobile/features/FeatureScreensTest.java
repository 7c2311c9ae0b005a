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
}
