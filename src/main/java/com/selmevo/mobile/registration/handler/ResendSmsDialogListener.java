/*
 * Confirm handler of the number-confirm dialog from showConfirmNumberDialog: it sends the register
 * request through resendSms, then dismisses the dialog.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

class ResendSmsDialogListener implements DialogCallback {
    final RegistrationNumberFragment fragment;

    ResendSmsDialogListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(RegistrationDialog dialog, Object ... params) {
        fragment.resendSms();
        dialog.dismiss();
    }
}
