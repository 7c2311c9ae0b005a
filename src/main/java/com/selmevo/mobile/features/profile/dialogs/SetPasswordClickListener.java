/*
 * Handles OK in set-password mode. An invalid password shows the requirement hint. Matching
 * passwords go to callback.requestNumber and the dialog closes. Otherwise a mismatch error is
 * shown.
 */
package com.selmevo.mobile.features.profile.dialogs;

import android.view.View;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.Validator;

class SetPasswordClickListener implements View.OnClickListener {

    final PasswordDialog dialog;

    SetPasswordClickListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String password = this.dialog.newPasswordInput.getText().toString();
        String rePassword = this.dialog.confirmPasswordInput.getText().toString();
        // There is no separate empty check here, so an empty value is judged only by
        // isValidPassword.
        if(!Validator.isValidPassword(password)) {
            this.dialog.showError(this.dialog.getPasswordHint());
        } else if(this.dialog.passwordsMatch(password, rePassword)) {
            this.dialog.callback.requestNumber(password);
            this.dialog.dismiss();
        } else {
            this.dialog.showErrorRes(R.string.passwords_mismatch);
        }

    }
}
