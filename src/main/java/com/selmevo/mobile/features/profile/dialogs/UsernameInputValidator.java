/*
 * Validates the username field of SetVippieIdDialog. isValid asks Validator.checkUsername for a
 * message resource and stores the formatted message in errorMessage. It reports valid only when
 * that resource is the "username correct" one. onInvalid then shows the stored message and
 * disables OK, while onValid clears the hint and enables OK.
 */
package com.selmevo.mobile.features.profile.dialogs;

import android.content.Context;
import android.widget.EditText;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.util.ValidatingTextWatcher;
import com.selmevo.mobile.util.Validator;

class UsernameInputValidator extends ValidatingTextWatcher {
    final SetVippieIdDialog dialog;

    UsernameInputValidator(SetVippieIdDialog dialog, Context context) {
        super(context);

        this.dialog = dialog;
    }

    @Override
    public EditText getEditText() {
        return this.dialog.usernameInput;
    }

    @Override
    public boolean isValid(String text) {
        boolean valid = false;
        boolean correct = false;
        // Empty text is invalid and clears errorMessage.
        this.errorMessage = "";
        if(!StringUtils.isEmpty(text)) {
            // Every result, the correct one included, is formatted into errorMessage with the app
            // name filling both placeholders.
            int messageRes = Validator.checkUsername(text);
            if(R.string.set_username_msg_username_correct == messageRes) {
                correct = true;
            }

            String appName = this.dialog.activity.getString(R.string.app_name);
            this.errorMessage = this.dialog.activity.getString(messageRes, appName, appName);
            // valid simply mirrors correct, and both stay false for empty text.
            valid = correct;
        }

        return valid;
    }
    @Override
    public void onInvalid() {
        // Shows the message set by the latest isValid call.
        this.dialog.hintLabel.setText(this.errorMessage);
        this.dialog.okButton.setEnabled(false);
    }

    @Override
    public void onValid() {
        // The hint is cleared rather than showing the "correct" message that isValid stored in
        // errorMessage.
        this.dialog.hintLabel.setText("");
        this.dialog.okButton.setEnabled(true);
    }

    @Override
    protected int getInputType() {
        return -1;
    }
}
