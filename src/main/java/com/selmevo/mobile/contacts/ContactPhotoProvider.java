/*
 * Declares photo lookup for a contact (bitmap, presence, type) alongside selection and
 * context-menu listener callbacks.
 */
package com.selmevo.mobile.contacts;

import android.graphics.Bitmap;

import com.voipswitch.contacts.Contact;

public interface ContactPhotoProvider extends ContactSelectionListener, ContactContextMenuListener {
	Bitmap loadPhoto(Contact contact);

	boolean hasPhoto(Contact contact);

	int getPhotoType(Contact contact);
}
