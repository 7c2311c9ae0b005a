/*
 * Acts on the tapped row of the add-to-phone-book choice list by its index. Index 0 starts
 * creating a new contact, index 1 opens the contact picker with the stored request code, and any
 * other index does nothing. Exceptions from either launch, such as no app handling the intent, are
 * logged as warnings and not rethrown from the click handler.
 */
package com.selmevo.mobile.contacts.add;

import android.app.Activity;
import android.content.DialogInterface;

import com.voipswitch.util.Logger;

class ChoiceClickListener implements DialogInterface.OnClickListener{
    final PhoneBookAddHandler handler;
    final Activity activity;
    final int requestCode;

    ChoiceClickListener(PhoneBookAddHandler handler, Activity activity, int requestCode) {
        this.handler = handler;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                try {
                    handler.launchInsert(activity);
                } catch (Exception e) {
                    Logger.warn("PhoneBookAddHandler unable to create contact: " + e);
                }
                break;
            }
            case 1: {
                try {
                    handler.launchPicker(activity, requestCode);
                } catch (Exception e) {
                    Logger.warn("PhoneBookAddHandler unable to update contact: " + e);
                }
                break;
            }
        }
    }
}
