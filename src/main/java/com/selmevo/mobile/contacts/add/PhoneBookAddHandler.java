/*
 * Offers to save a contact's phone number into the device address book. The constructor captures
 * one number and the name, and showAddOptions lists "create new" and "choose existing".
 * ChoiceClickListener then calls launchInsert or launchPicker. The picker is started for a result,
 * so the hosting activity must pass that result to handlePickResult, which opens the picked
 * contact for editing with the number prefilled.
 */
package com.selmevo.mobile.contacts.add;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.ContactInfo;
import com.voipswitch.contacts.AvatarManager;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.util.Logger;

import java.util.List;

public class PhoneBookAddHandler implements PhoneBookHandler {
    protected String phoneNumber;
    protected String contactName;

    public PhoneBookAddHandler(ContactInfo contact) {
        phoneNumber = findPhoneNumber(contact);
        contactName = contact.getName();
    }

    /**
     * Scans the numbers in list order and keeps the first one whose type is 2, 3 or -1. When
     * nothing matches, or the list is empty, it yields the empty string.
     */
    private String findPhoneNumber(ContactInfo contact) {
        String tmpPhoneNumber = "";
        for (ContactNumber currentNumber : (List<ContactNumber>) contact.getNumbers()) {
            if (isMatchingType(currentNumber.getType())) {
                tmpPhoneNumber = currentNumber.getNumber();
                break;
            }
        }
        return tmpPhoneNumber;
    }

    private boolean isMatchingType(int type) {
        return (type == 2 || type == 3 || type == -1);
    }

    @Override
    public void showAddOptions(final Activity activity, final int requestCode) {
        // create source dialog asking for add operations
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final Resources res = activity.getResources();
        builder.setTitle(R.string.menu_add_to_phonebook);
        // ChoiceClickListener's indexes rely on this item order: index 0 is create and index 1 is
        // choose existing.
        builder.setItems(
                new String[]{
                        res.getString(R.string.menu_create_new_contact),
                        res.getString(R.string.menu_choose_existing_contact)
                },
                new ChoiceClickListener(this, activity, requestCode));

        // launch
        builder.create().show();
    }

    /**
     * Opens the contacts manager's insert screen prefilled with the stored number and name. The
     * extras go under keys that the manager maps from its own key names.
     */
    protected void launchInsert(final Context activity) {
        Intent intent = VippieApplication.getContactsManager().getInsertIntent();
        final AvatarManager manager =  VippieApplication.getContactsManager();
        intent.putExtra(manager.getInsertExtraKey("intent_insert_phone"), phoneNumber);
        intent.putExtra(manager.getInsertExtraKey("intent_insert_name"), contactName);
        activity.startActivity(intent);
    }

    /**
     * The requestCode comes back with the picker's result, which lets the caller recognise it in
     * onActivityResult.
     */
    final void launchPicker(final Activity activity, final int requestCode) {
        Intent pickIntent = VippieApplication.getContactsManager().getPickIntent();
        activity.startActivityForResult(pickIntent, requestCode);
    }

    @Override
    public void handlePickResult(final Activity activity, final int resultCode, final Intent data) {
        // Cancelled or failed picks are ignored, and any error reading the URI or starting the
        // editor is only logged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // edit the picked contact
                final Uri contactData = data.getData();
                Intent editIntent = new Intent(Intent.ACTION_EDIT, contactData);
                editIntent.putExtra(VippieApplication.getContactsManager().getInsertExtraKey("intent_insert_phone"), phoneNumber);
                activity.startActivity(editIntent);
            } catch (Exception e) {
                Logger.warn("PhoneBookAddHandler handle picked contact error: " + e);
            }
        }
    }
}
