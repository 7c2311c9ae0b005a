package com.selmevo.mobile.ui.dialog;

/**
 * Called when a button of a RegistrationDialog is chosen. The positive button passes the texts of
 * the dialog's input fields, in layout order.
 */
public interface DialogCallback {
    void onConfirm(RegistrationDialog dialog, Object... params);
}
