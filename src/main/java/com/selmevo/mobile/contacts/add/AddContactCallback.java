/*
 * Checks the name typed into an add-contact dialog before passing it on. When Save is confirmed,
 * onConfirm reads both fields and shows a short toast if both are empty. Otherwise it joins them
 * with AddContactDialog.joinNames and hands the single name string, as the only argument, to the
 * wrapped callback, which is left to close the dialog.
 */
package com.selmevo.mobile.contacts.add;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;
import com.selmevo.mobile.util.StringUtils;

final class AddContactCallback implements DialogCallback {

    final EditText firstNameField;
    final EditText lastNameField;
    final Activity activity;
    final DialogCallback callback;

    AddContactCallback(EditText firstname, EditText lastname, Activity context, DialogCallback callback) {
        this.firstNameField = firstname;
        this.lastNameField = lastname;
        this.activity = context;
        this.callback = callback;
    }

    @Override
    public void onConfirm(RegistrationDialog dialog, Object... args) {
        String firstname = firstNameField.getText().toString();
        String lastname  = lastNameField.getText().toString();

        // Only both-empty is rejected, so one filled field is enough; for example, "Lee" in the
        // last-name field alone passes.
        if(StringUtils.isEmpty(firstname) && StringUtils.isEmpty(lastname)) {
            Toast.makeText(activity, R.string.add_empty_name,
                    Toast.LENGTH_SHORT).show();
        } else {
            String name= AddContactDialog.joinNames(firstname, lastname);
            callback.onConfirm(dialog, name);
        }
    }
}
