/*
 * Loads a contact's avatar from a file. The SIP contact utilities pick one login for the contact's
 * whole number list, AvatarManager maps that login to a path, and the file is decoded. The result
 * is null when the contact has no number list, the path is the text "null", the file is missing or
 * decoding fails; isCacheable reports true.
 */
package com.selmevo.mobile.contacts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.avatars.AvatarManager;
import com.selmevo.mobile.util.ImageLoader;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.util.Logger;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

class ContactsListPhotoLoader implements ImageLoader {
	@Override
	public boolean isCacheable() {
		return true;
	}

	@Override
	public Bitmap loadPhoto(Object key) {
		// Keys must be Contact instances, or the cast throws.
		return loadPhotoFromFile((Contact) key);
	}

	public Bitmap loadPhotoFromFile(Contact contact) {
		final AvatarManager avMgr = VippieApplication.getInstance().getAvatarManager();
		final List<ContactNumber> numbers = contact.getNumbers();
		Bitmap bitmap = null;

		if (numbers != null) {
			final String login = VippieApplication.getSipManager().getContactUtils().getLoginForNumbers(numbers);
			final String sPath = avMgr.getAvatarPath(login);

			if (!"null".equals(sPath)) {
				try {
					final BufferedInputStream bis = new BufferedInputStream(new FileInputStream(sPath));

					if (bis != null) {
						try {
							bitmap = BitmapFactory.decodeStream(bis);
						} finally {
							// A failed close is only logged; a bitmap already decoded is still
							// returned.
							try {
								bis.close();
							} catch (IOException e) {
								Logger.warning("MessagesThreadsListAdapter: error closing file from path: " + sPath, e);
							}
						}
					}
				} catch (FileNotFoundException e) {
					Logger.warning("MessagesThreadsListAdapter: error reading file from path: " + sPath, e);
				}
			}
		}

		return bitmap;
	}
}
