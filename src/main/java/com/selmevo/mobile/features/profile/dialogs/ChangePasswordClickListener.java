/*
 * Validates the change-password form on OK in a fixed order: old password present, new password
 * present, new password valid, confirmation present, then both new entries matching. The first
 * failing check writes its message to the dialog's hint and stops there. Only a full pass calls
 * changePassword with the old and new passwords and dismisses the dialog.
 */
package com.selmevo.mobile.features.profile.dialogs;

import android.view.View;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.util.Validator;

class ChangePasswordClickListener implements View.OnClickListener {

    final PasswordDialog dialog;

    ChangePasswordClickListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String oldPass = dialog.oldPasswordInput.getText().toString();
        String password = dialog.newPasswordInput.getText().toString();
        String rePassword = dialog.confirmPasswordInput.getText().toString();
        if (StringUtils.isEmpty(oldPass)) {
            // This check fetches the string through the activity itself, while the others use
            // showErrorRes; the shown text comes out the same either way.
            dialog.showError(this.dialog.activity.getString(R.string.please_enter_your_old_password));
        } else if(StringUtils.isEmpty(password)) {
            this.dialog.showErrorRes(R.string.new_password_field_cannot_be_blank_);
        } else if(!Validator.isValidPassword(password)) {
            this.dialog.showError(this.dialog.getPasswordHint());
        } else if(StringUtils.isEmpty(rePassword)) {
            this.dialog.showErrorRes(R.string.new_password_field_cannot_be_blank_);
        } else if(this.dialog.passwordsMatch(password, rePassword)) {
            this.dialog.callback.changePassword(oldPass, password);
            this.dialog.dismiss();
        } else {
            this.dialog.showErrorRes(R.string.new_passwords_mismatch);
        }

    }
}
