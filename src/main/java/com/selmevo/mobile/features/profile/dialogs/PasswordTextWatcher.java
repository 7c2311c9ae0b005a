/*
 * Enables the confirm field and clears the hint once the new password has at least six characters.
 * Below that length it disables the confirm field and shows the requirement hint again.
 */
package com.selmevo.mobile.features.profile.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {

    final PasswordDialog dialog;

    PasswordTextWatcher(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // For example, "abcde" keeps the confirm field disabled and a sixth character enables it.
        // Deleting back to five disables it again, but any text already in it stays.
        if(text.length() >= 6) {
            this.dialog.confirmPasswordInput.setEnabled(true);
            this.dialog.showError("");
        } else {
            this.dialog.confirmPasswordInput.setEnabled(false);
            this.dialog.showError(this.dialog.getPasswordHint());
        }

    }
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
