/*
 * Confirm handler of the help dialog built in showCodeHelpDialog: it calls onContactSupport, which
 * sends feedback with the full number and device id. It does not dismiss the dialog itself.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

class ConfirmCodeDialogListener implements DialogCallback {
    final RegistrationNumberFragment fragment;

    ConfirmCodeDialogListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(RegistrationDialog dialog, Object ... params) {
        fragment.onContactSupport();
    }
}
