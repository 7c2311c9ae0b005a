/*
 * Handles the register button: hides the keyboard and lets restoreSavedNumber adjust country and
 * number. It then shows either the confirm-number dialog or a length error.
 */
package com.selmevo.mobile.registration.handler;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final RegistrationNumberFragment fragment;

    RegisterClickListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        // Runs before the length check so the check sees the number after any saved country prefix
        // is stripped.
        fragment.restoreSavedNumber();
        fragment.phoneNumberInput.clearFocus();
        if (fragment.isNumberLengthValid()) {
            fragment.showConfirmNumberDialog();
        } else {
            fragment.showInvalidLengthError();
        }
    }
}
