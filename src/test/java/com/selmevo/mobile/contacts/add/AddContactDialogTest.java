/*
 * Tests AddContactDialog shown over an empty activity, with a callback that records the first
 * value it gets and closes the dialog. Saving joins the first and last names and is reached
 * through the Save button or the Done key on the last-name field. It is refused when both names
 * are empty, and Cancel closes the dialog without saving.
 */
package com.selmevo.mobile.contacts.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddContactDialogTest {

    /**
     * Values the confirm callback received, in order; empty means nothing was saved.
     */
    private final List<Object> saved = new ArrayList<Object>();
    private AddContactDialog dialog;

    @Before
    public void showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = AddContactDialog.createDialog(activity, new DialogCallback() {
            @Override
            public void onConfirm(RegistrationDialog d, Object... params) {
                saved.add(params[0]);
                // The callback closes the dialog, so a dialog still open after a click means
                // confirm was not called.
                d.close();
            }
        });
        dialog.show();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private EditText field(int id) {
        return (EditText) dialog.findViewById(id);
    }

    @Test
    public void showsTitleAndButtonsAndSavesJoinedName() {
        assertEquals("Selmevo", text(R.id.base_dialog_title));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.base_dialog_title).getVisibility());
        assertEquals("Save", text(R.id.dialog_positive_text));
        assertEquals("Cancel", text(R.id.dialog_negative_text));

        field(R.id.contact_firstname).setText("Ann");
        field(R.id.contact_lastname).setText("Lee");
        dialog.positiveButton.performClick();

        assertEquals(1, saved.size());
        // The first and last names are joined by one space.
        assertEquals("Ann Lee", saved.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void doneKeyOnLastNameSaves() {
        field(R.id.contact_lastname).setText("Lee");
        field(R.id.contact_lastname).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // With only a last name the saved name is just "Lee", with no leading space.
        assertEquals("Lee", saved.get(0));
    }

    @Test
    public void emptyNamesOnlyWarn() {
        // With both names empty the click shows a toast and leaves the dialog open, without
        // calling the callback.
        dialog.positiveButton.performClick();
        assertTrue(saved.isEmpty());
        assertTrue(dialog.isShowing());
        assertEquals("Enter a first or last name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesWithoutSaving() {
        boolean[] cancelled = {false};
        dialog.setCancelListener(d -> cancelled[0] = true);
        dialog.findViewById(R.id.dialog_negative).performClick();
        // The cancel listener is checked only after the main looper has been drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
        assertTrue(saved.isEmpty());
    }
}
