/*
 * Serves the dialer's contact list: picking a contact calls it, a context menu offers further
 * actions, and photo queries go to the contacts manager. The menu uses numeric item ids that
 * onContextItemSelected maps back to activity actions, so both methods must keep the same ids. Ids
 * not handled here pass to the activity's own handler.
 */
package com.selmevo.mobile.dialer;

import android.graphics.Bitmap;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.ContactItem;
import com.selmevo.mobile.contacts.ContactListItem;
import com.selmevo.mobile.contacts.ContactPhotoProvider;
import com.selmevo.mobile.util.FeatureFlags;
import com.voipswitch.contacts.Contact;
import com.voipswitch.source.ContactSource;

class ContactMenuListener implements ContactPhotoProvider {
    final DialerActivity activity;

    ContactMenuListener(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactPicked(ContactListItem contactListItem) {
        // Every list item is cast to ContactItem; another ContactListItem type throws
        // ClassCastException.
        Contact contact = ((ContactItem) contactListItem).getContact();
        activity.callContact(contact);
    }

    public int getDefaultAvatarResId() {
        return R.drawable.ic_contact_round;
    }

    @Override
    public void onCreateContextMenu(ContactListItem listItem, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Contact contact = ((ContactItem) listItem).getContact();
        menu.setHeaderTitle(VippieApplication.getDisplayName(contact, activity.getString(R.string.contact_name_default)));
        // An id of zero or below gets only an add entry (2); a positive id gets details (1) and
        // edit (3). Call (4) is always added; message (5) and rate check (6) are added only when
        // their feature flags are on.
        if (contact.getId() <= 0)
            menu.add(0, 2, 0, R.string.menu_add_contact);
        else {
            menu.add(0, 1, 0, R.string.menu_details);
            menu.add(0, 3, 0, R.string.menu_edit);
        }
        menu.add(0, 4, 0, R.string.menu_call);
        if (FeatureFlags.isMessagingEnabled())
            menu.add(0, 5, 0, R.string.menu_send_msg);
        if (FeatureFlags.isCheckrateEnabled())
            menu.add(0, 6, 0, R.string.menu_checkrate);
    }

    @Override
    public boolean onContextItemSelected(ContactListItem listItem, int index, MenuItem item) {
        Contact contact = ((ContactItem) listItem).getContact();
        switch (item.getItemId()) {
            case 1:
                activity.viewContact(contact);
                break;
            case 2:
                // Uses the contact's first number; an empty number list throws here.
                activity.insertContact(contact.getNumbers().get(0).getNumber());
                break;
            case 3:
                activity.editContact(contact);
                break;
            case 4:
                activity.callContact(contact);
                break;
            case 5:
                activity.sendMessage(contact);
                break;
            case 6:
                activity.openCheckrate(contact.getNumbers().get(0).getNumber());
                break;
            default:
                // The activity's return value tells the menu whether the item was consumed.
                return activity.handleContextItemSelected(index, item);
        }
        return true;
    }

    @Override
    public Bitmap loadPhoto(Contact contact) {
        return VippieApplication.getContactsManager().getContactPhoto(contact, activity.helper);
    }

    @Override
    public int getPhotoType(Contact contact) {
        return getDefaultAvatarResId();
    }

    @Override
    public boolean hasPhoto(Contact contact) {
        // A ContactSource with source type 0, 1 or 2 reports no photo; other types, and sources
        // that are not a ContactSource, report one.
        if (contact.getSource() instanceof ContactSource) {
            switch (((ContactSource) contact.getSource()).getSourceType()) {
                case 0:
                case 1:
                case 2:
                    return false;
            }
        }
        return true;
    }
}
