/*
 * Turns the keyboard's Send, Done or Go action into a click on the dialog's Save button, so
 * submitting runs the same validation. It returns true only for those actions, which consumes
 * them; other actions return false and keep their default handling.
 */
package com.selmevo.mobile.contacts.add;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class EditActionListener implements OnEditorActionListener {
    final AddContactDialog dialog;

    EditActionListener(AddContactDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO) {
            dialog.positiveButton.performClick();
            result = true;
        }
        return result;
    }
}
