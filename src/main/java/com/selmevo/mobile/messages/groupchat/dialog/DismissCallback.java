/*
 * Closes the dialog it is handed when the user confirms, and ignores any extra parameters passed
 * with the confirmation.
 */
package com.selmevo.mobile.messages.groupchat.dialog;

import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

final class DismissCallback implements DialogCallback {

    @Override
    public void onConfirm(RegistrationDialog dialog, Object... params) {
        dialog.close();
    }
}
