/*
 * Builds the two-field dialog that asks for a contact's first and last name. createDialog inflates
 * the layout and lets the keyboard's submit action on the last-name field press Save. It installs
 * AddContactCallback as the Save handler, so the caller's callback only receives a joined name
 * that is not blank.
 */
package com.selmevo.mobile.contacts.add;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;
import com.selmevo.mobile.util.StringUtils;

public class AddContactDialog extends RegistrationDialog {


    public static AddContactDialog createDialog(Activity context, final DialogCallback callback) {
        AddContactDialog dialog = new AddContactDialog(context);

        View layout = dialog.inflateContent(R.layout.contact_dialog_add);
        EditText firstname = (EditText) layout.findViewById(R.id.contact_firstname);
        EditText lastname = (EditText) layout.findViewById(R.id.contact_lastname);
        // Only the last field gets the listener, so submitting from it acts like tapping Save.
        lastname.setOnEditorActionListener(new EditActionListener(dialog));

        dialog.setPositiveCallback(new AddContactCallback(firstname, lastname, context, callback));
        return dialog;
    }

    /**
     * Returns the last name alone when the first is empty, and "first last" otherwise. For
     * example, "Ann" and "Lee" give "Ann Lee", while "Ann" and "" give "Ann " with a trailing
     * space.
     */
    static String joinNames(String firstname, String lastname) {
        String name = "";
        if(StringUtils.isEmpty(firstname))
            name= lastname;
        else
            name= firstname+" "+lastname;
        return name;
    }

    public AddContactDialog(Activity context) {
        super(context);
        setNegativeButtonText(context.getString(R.string.button_cancel));
        setPositiveButtonText(context.getString(R.string.button_save));
    }
}
