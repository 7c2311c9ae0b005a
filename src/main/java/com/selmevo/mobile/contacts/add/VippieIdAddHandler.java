/*
 * Adds a contact that has a vippieId straight into the device contacts, without the
 * create-or-choose list. showAddOptions goes to launchInsert, which writes the contact at once or,
 * when no name is known, first asks for one through AddContactDialog. VippieIdCallback then stores
 * the typed name and calls addAndReport. createContact writes a raw contact with its name,
 * optional phone and IM rows in one applyBatch call, and addAndReport turns the outcome into a
 * toast.
 */
package com.selmevo.mobile.contacts.add;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.ContactInfo;
import com.selmevo.mobile.util.FeatureFlags;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.contacts.AvatarManager;
import com.voipswitch.util.Logger;

import java.util.ArrayList;

public class VippieIdAddHandler extends PhoneBookAddHandler {

    /**
     * Written by createContact as the address of the IM row.
     */
    protected String vippieId;

    public VippieIdAddHandler(ContactInfo contact) {
        super(contact);
        this.vippieId = contact.getVippieId();
    }

    /**
     * Order matters here: the raw-contact insert must stay first, because every data row takes its
     * RAW_CONTACT_ID from back reference 0, the result of that first operation. A full batch has 4
     * operations, or 3 when phoneNumber is empty.
     */
    public boolean createContact(Account account, Context context) {
        boolean result = true;
        Logger.info("Vippieid Adding contact: " + contactName);

        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

        //ADD ACCOUNT REFERENCE//////////////////////////////////////////////////////////////////
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(ContactsContract.RawContacts.CONTENT_URI);
        // With a null account, the account name and type stay null, so the contact is not tied to
        // any account; addAndReport always passes null.
        if (account == null) {
            builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
            builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
        } else {
            builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name);
            builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type);
        }
        operationList.add(builder.build());

        //NAME/////////////////////////////////////////////////////////////////////////////////
        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        // The name row is inserted even when contactName is empty, just without a display name.
        if (!StringUtils.isEmpty(contactName)) {
            builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName);
        }
        operationList.add(builder.build());

        //Mobile Number//////////////////////////////////////////////////////////////////////////
        if (!StringUtils.isEmpty(phoneNumber)) {
            // Reached only with a non-empty phoneNumber; it is "" when the contact had no number
            // of a matching type.
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MAIN);
            operationList.add(builder.build());
        }

        //vippieId////////////////////////////////////////////////////////////////////////////////
        final String type = "vnd.android.cursor.item/im";
        // The IM row uses the standard IM item MIME type. It stores the vippieId as the address in
        // DATA1 and the work type in DATA2, marks the protocol as custom in DATA5, and puts
        // FeatureFlags.IM_PROTOCOL in DATA6 and DATA3.
        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
        .withValue(ContactsContract.Data.MIMETYPE, type)
        .withValue(ContactsContract.CommonDataKinds.Im.DATA1, this.vippieId)
        .withValue(ContactsContract.CommonDataKinds.Im.DATA2, ContactsContract.CommonDataKinds.Im.TYPE_WORK)
        .withValue(ContactsContract.CommonDataKinds.Im.DATA5, ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM)
        .withValue(ContactsContract.CommonDataKinds.Im.DATA6, FeatureFlags.IM_PROTOCOL)
        .withValue(ContactsContract.CommonDataKinds.Im.DATA3, FeatureFlags.IM_PROTOCOL);
        operationList.add(builder.build());

        //SAVE THE NEW ENTRY///////////////////////////////////////////////////////////////////////
        try {
            // Any exception from the batch is logged and reported as false instead of being
            // thrown.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
        } catch (Exception e) {
            result = false;
            Logger.error("Vippieid Something went wrong during creation! " + e);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void showAddOptions(Activity activity, int requestCode) {
        launchInsert(activity);
    }

    @Override
    protected void launchInsert(Context context) {
        // An empty contactName sends the user to the name dialog first, and the contact is written
        // only after Save.
        if (StringUtils.isEmpty(contactName)) {
            showRegistration(context);
        } else {
            addAndReport(context);
        }
    }

    private void showRegistration(Context context) {
        // The context must be an Activity for the dialog. The callback holds this handler, so the
        // typed name ends up in contactName.
        AddContactDialog dialog = AddContactDialog.createDialog((Activity) context, new VippieIdCallback(this, context));
        dialog.show();
    }

    /**
     * Passes no account to createContact. On success it finishes the context, which must be an
     * Activity, and shows the success text; on failure it shows the error text and the activity
     * stays open.
     */
    protected void addAndReport(Context context) {
        boolean result = createContact(null, context);
        String message = context.getString(R.string.contact_add_error);
        if (result) {
            message = context.getString(R.string.contact_add_success);
            ((Activity) context).finish();
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handlePickResult(Activity activity, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                //update-contact.
                final Uri contactData = data.getData();
                Intent editIntent = new Intent(Intent.ACTION_EDIT, contactData);
                final AvatarManager manager = VippieApplication.getContactsManager();
                // Unlike the base class, this adds the phone extra only when a number was found.
                if (!StringUtils.isEmpty(phoneNumber)) {
                    editIntent.putExtra(manager.getInsertExtraKey("intent_insert_phone"), phoneNumber);
                }
                activity.startActivity(editIntent);
            } catch (Exception e) {
                Logger.warn("PhoneBookAddHandler handle picked contact error: " + e);
            }
        }
        Toast.makeText(activity, "not implemented for vippieId", Toast.LENGTH_SHORT).show();
    }
}
