package com.selmevo.mobile.features.profile.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.selmevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile's input dialogs check what is typed and only then enable OK.
 */
@RunWith(RobolectricTestRunner.class)
public class InputDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void usernameRulesDriveHintAndOk() {
        SetVippieIdDialog dialog = new SetVippieIdDialog(activity);
        dialog.show();
        assertEquals("Choose your Selmevo ID", ((TextView) dialog.findViewById(R.id.base_dialog_title)).getText().toString());

        String[][] cases = {
                {"ann", "Your Selmevo ID needs at least 6 characters"},
                {"1annlee", "Your Selmevo ID must start with a letter"},
                {"ann lee", "Your Selmevo ID may hold only letters, digits, dots, dashes and underscores"},
                {"annleeannleeannleeannleeannleex", "Your Selmevo ID can have at most 30 characters"},
        };
        for (String[] c : cases) {
            dialog.usernameInput.setText(c[0]);
            assertEquals(c[0], c[1], dialog.hintLabel.getText().toString());
            assertFalse(c[0], dialog.okButton.isEnabled());
        }
        dialog.usernameInput.setText("ann.lee_1");
        assertEquals("", dialog.hintLabel.getText().toString());
        assertTrue(dialog.okButton.isEnabled());
        assertEquals("ann.lee_1", dialog.getUsername());
    }

    @Test
    public void emailMustBeAnAddress() {
        TextView current = new TextView(activity);
        current.setText("old@example.com");
        SetEmailDialog dialog = new SetEmailDialog(activity, current);
        assertEquals("old@example.com", dialog.getEmail());

        dialog.emailInput.setText("ann@");
        assertEquals("Enter a valid e-mail address", dialog.hintText.getText().toString());
        assertFalse(dialog.okButton.isEnabled());
        dialog.emailInput.setText(" ann@example.com ");
        assertTrue(dialog.okButton.isEnabled());
        assertEquals("ann@example.com", dialog.getEmail());
    }
}
