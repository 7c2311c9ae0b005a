/*
 * Confirm handler of the callback-ask dialog built in showCallDialog: it asks for a callback code
 * through requestCallbackCode, then dismisses the dialog.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

class CallbackDialogListener implements DialogCallback {
    final RegistrationNumberFragment fragment;

    CallbackDialogListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(RegistrationDialog dialog, Object ... params) {
        fragment.requestCallbackCode();
        dialog.dismiss();
    }
}
