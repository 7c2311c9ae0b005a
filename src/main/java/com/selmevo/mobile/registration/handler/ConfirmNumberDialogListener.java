/*
 * Confirm handler of the no-code dialog from showVerifyCodeDialog. It sends the first dialog
 * parameter as the code through sendVerificationCode, then dismisses the dialog.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

class ConfirmNumberDialogListener implements DialogCallback {
    final RegistrationNumberFragment fragment;

    ConfirmNumberDialogListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(RegistrationDialog dialog, Object... params) {
        // params must hold a String at index 0; an empty array or another type throws before the
        // dialog is dismissed.
        String number = (String) params[0];
        fragment.sendVerificationCode(number);
        dialog.dismiss();
    }
}
