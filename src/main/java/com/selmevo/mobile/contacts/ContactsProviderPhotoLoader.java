/*
 * Decodes the photo the Android contacts provider stores for a contact, found by the contact's id;
 * isCacheable reports true. A missing photo stream gives null, and an opened stream is closed
 * whether or not decoding succeeds.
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

import java.io.IOException;
import java.io.InputStream;

class ContactsProviderPhotoLoader implements ImageLoader {
	@Override
	public boolean isCacheable() {
		return true;
	}

	@Override
	public Bitmap loadPhoto(Object key) {
		return loadContactPhoto((Contact) key);
	}

	public Bitmap loadContactPhoto(Contact contact) {
		final long id = contact.getId();
		// For id 42 this is Contacts.CONTENT_URI with /42 appended, the form
		// openContactPhotoInputStream takes.
		final Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
		Bitmap bitmap = null;
		final InputStream photoInputStream = Contacts.openContactPhotoInputStream(VippieApplication.getResolver(), uri);

		if (photoInputStream != null) {
			try {
				bitmap = BitmapFactory.decodeStream(photoInputStream);
			} finally {
				try {
					photoInputStream.close();
				} catch (IOException e) {
					// nothing more to do with the stream
				}
			}
		}

		return bitmap;
	}
}
