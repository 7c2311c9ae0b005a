/*
 * Stand-in for the maker SDK's contacts-manager interface (com.voipswitch.contacts.AvatarManager),
 * which the app's contacts.ContactsRepository implements over the phone's address book.
 */
package com.voipswitch.contacts;

import android.content.Intent;
import android.graphics.Bitmap;

import com.selmevo.mobile.util.ImageLoadCallback;

public interface AvatarManager {
    void addListener(ContactsChangeListener listener);

    void removeListener(ContactsChangeListener listener);

    Contact getOwnerContact();

    void updateContact(Contact contact);

    Intent getEditIntent(Contact contact);

    Intent getPickIntent();

    Intent getInsertIntent();

    Contact[] getContacts();

    Contact getContact(long id, boolean quickLookup);

    /** Never null: an unknown address gives a contact with id -1. */
    Contact getContactByAddress(String address, boolean quickLookup);

    Bitmap getContactPhoto(Contact contact, ImageLoadCallback callback);

    Bitmap getPhoneAvatar(ContactNumber number, ImageLoadCallback callback);

    boolean deleteContact(Contact contact);

    String getInsertExtraKey(String key);

    boolean evictPhoto(String key);
}
