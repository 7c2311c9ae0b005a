/*
 * Implements TextWatcher so that every edit of a watched field makes the validator re-evaluate its
 * submit control.
 */
package com.selmevo.mobile.messages;

import android.text.Editable;
import android.text.TextWatcher;

/** Rechecks the validator's submit view after each change of a watched field. */
class FieldChangeWatcher implements TextWatcher {
    /**
     * The validator whose submit state is rechecked; one watcher can be attached to several fields
     * of the same validator.
     */
    private final TextFieldValidator validator;

    FieldChangeWatcher(TextFieldValidator validator) {
        this.validator = validator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per completed edit, after the new text is in place, so the validator reads the
        // updated contents.
        validator.updateSubmitButton();
    }
}
