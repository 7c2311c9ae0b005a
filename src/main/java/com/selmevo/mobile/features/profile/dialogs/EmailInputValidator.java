/*
 * Watches the email field of SetEmailDialog and checks each value with EmailValidator. A valid
 * value clears the hint and enables OK. An invalid value shows the email error and disables OK.
 */
package com.selmevo.mobile.features.profile.dialogs;

import android.content.Context;
import android.widget.EditText;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.EmailValidator;
import com.selmevo.mobile.util.ValidatingTextWatcher;

class EmailInputValidator extends ValidatingTextWatcher {
    final SetEmailDialog owner;

    EmailInputValidator(SetEmailDialog dialog, Context context) {
        super(context);
        this.owner = dialog;
    }

    @Override
    public EditText getEditText() {
        return this.owner.emailInput;
    }

    @Override
    public boolean isValid(String text) {
        return EmailValidator.isValid(text);
    }

    @Override
    public void onInvalid() {
        // The error text stays visible until the input turns valid again, when onValid clears it.
        this.owner.hintText.setText(R.string.my_profile_set_email_error);
        this.owner.okButton.setEnabled(false);
    }

    @Override
    public void onValid() {
        this.owner.hintText.setText("");
        this.owner.okButton.setEnabled(true);
    }
    @Override
    protected int getInputType() {
        return -1;
    }

}
