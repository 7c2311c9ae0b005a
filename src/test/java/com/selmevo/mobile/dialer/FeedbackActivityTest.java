/*
 * Checks the feedback flow against a local backend with two registered users, signed in as the
 * first and with no saved e-mail. send() types the text and taps send. It then confirms an e-mail
 * in the dialog that follows and waits for the activity to finish. The e-mail is registered with
 * the backend before the mail draft opens. Only a successful registration is saved; a refused one
 * shows an error toast, but the draft still opens.
 */
package com.selmevo.mobile.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.profile.ProfileRequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Feedback: the e-mail is asked for and registered first, then a mail draft to support opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private BackendServer backend;

    @Before
    public void startServer() throws Exception {
        backend = BackendServer.start();
        // Two users, so a test can offer an e-mail that belongs to someone else.
        backend.registration.addUser("anna", "pw1", "anna@example.com");
        backend.registration.addUser("bob", "pw2", "bob@example.com");
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        VippieApplication.getSettings().setAccount("anna", "pw1");
        // The saved e-mail is set to empty, so neither test starts with one left over from the
        // other.
        new ProfileRequestManager().setSavedEmail("");
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    /** Types the feedback, taps send and confirms the given e-mail; gives the draft it opens. */
    private Intent send(FeedbackActivity activity, String email) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.feedback_text)).setText("calls & more");
        activity.findViewById(R.id.feedback_send).performClick();
        // The send tap opens an alert dialog whose custom view is the e-mail field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(email);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits up to 100 rounds of 50 ms, idling the main looper so the backend's answer is
        // handled, until the activity finishes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // This is the draft intent, or null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void registersTheEmailThenOpensTheMailDraft() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Intent draft = send(activity, "anna@example.com");
        assertEquals(Intent.ACTION_SENDTO, draft.getAction());
        // The body is percent-encoded in the mailto URI: the space becomes %20 and the & becomes
        // %26.
        assertEquals("mailto:support@example.com?subject=Feedback&body=calls%20%26%20more", draft.getDataString());
        assertEquals("anna@example.com", new ProfileRequestManager().getSavedEmail());
        // Success shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmailOfAnotherUserIsRefusedButTheDraftStillOpens() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Intent draft = send(activity, "bob@example.com");
        assertEquals(Intent.ACTION_SENDTO, draft.getAction());
        // The refused address is not saved, so the stored e-mail stays as the setup left it.
        assertEquals("", new ProfileRequestManager().getSavedEmail());
        assertEquals(activity.getString(R.string.feedback_email_sent_error), ShadowToast.getTextOfLatestToast());
    }
}
