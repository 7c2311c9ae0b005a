/*
 * Finds the address-book contact that owns a number through the contacts manager, then decodes
 * that contact's photo from the Android contacts provider. Null results when no contact matches or
 * it has no photo; isCacheable reports true.
 */
package com.selmevo.mobile.contacts;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.util.ImageLoader;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;

import java.io.IOException;
import java.io.InputStream;

class PhoneContactPhotoLoader implements ImageLoader {
	@Override
	public boolean isCacheable() {
		return true;
	}

	@Override
	public Bitmap loadPhoto(Object key) {
		// Keys must be ContactNumber instances, or the cast throws.
		return loadContactPhoto((ContactNumber) key);
	}

	public Bitmap loadContactPhoto(ContactNumber contact) {
		final String sip = contact.getNumber();
		// look up the address book contact that owns this login
		final Contact exist = VippieApplication.getContactsManager().getContactByAddress(sip, true);
		Bitmap bitmap = null;

		if (exist != null) {
			final long id = exist.getId();
			// Only the matched contact's id is used, so the photo follows the address-book entry,
			// not the number itself.
			final Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
			final InputStream photoInputStream = Contacts.openContactPhotoInputStream(VippieApplication.getResolver(), uri);
			if (photoInputStream != null) {
				try {
					bitmap = BitmapFactory.decodeStream(photoInputStream);
				} finally {
					try {
						photoInputStream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}

		return bitmap;
	}
}
