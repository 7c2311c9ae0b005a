/*
 * A contact panel for choosing a phone number. It opens ContactsActivity in phone-number pick
 * mode, and when a result comes back it writes the user part of the returned "uri" extra into the
 * recipient field.
 */
package com.selmevo.mobile.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.voipswitch.util.Logger;
import com.voipswitch.util.Uri;

public class PhoneNumberPicker extends ContactPanel {

    public PhoneNumberPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected void startPicker(Bundle bundle) {
        Intent i = new Intent(activity, ContactsActivity.class);
        ContactsActivity.setPickMode(ContactPickMode.PICK_PHONE_NUMBER, i);
        // A limit of 0 adds no filter extra to the intent.
        if (contactLimit != 0) {
            i.putExtra("contact_number_types_filter", contactLimit);
        }
        activity.startActivityForResult(i, 10001);
    }

    @Override
    protected void onContactPicked(Intent data) {
        Uri contact = (Uri) data.getParcelableExtra("uri");
        // If no URI is returned, a warning is logged and the recipient field is left unchanged.
        if (contact != null) {
            recipientField.setText(contact.getUser());
        } else {
            Logger.warning("No uri in activity result!");
        }
    }
}
