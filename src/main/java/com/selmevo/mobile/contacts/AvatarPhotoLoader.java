/*
 * Turns a phone number into an avatar bitmap by way of a login. The number is normalized, the SIP
 * contact utilities map it to a login, AvatarManager gives that login's file path, and the file is
 * decoded. Any step that yields nothing leaves the result null, and file errors are logged rather
 * than thrown. isCacheable reports false, unlike the other photo loaders in this package.
 */
package com.selmevo.mobile.contacts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.avatars.AvatarManager;
import com.selmevo.mobile.sip.ContactUtils;
import com.selmevo.mobile.util.ImageLoader;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.util.Logger;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class AvatarPhotoLoader implements ImageLoader {
	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public Bitmap loadPhoto(Object key) {
		// The key must be a ContactNumber; any other type throws ClassCastException here.
		return loadAvatarFile((ContactNumber) key);
	}

	public Bitmap loadAvatarFile(ContactNumber number) {
		Bitmap bitmap = null;
		Logger.debug(String.format("AvatarManagerImageLoader load for phone: %s", number));
		AvatarManager avMgr = VippieApplication.getInstance().getAvatarManager();
		// The login lookup gets the normalized number, not the raw one held by number.
		final String phone = ContactUtils.normalizeNumber(number.getNumber());
		final String login = VippieApplication.getSipManager().getContactUtils().getLogin(phone);
		Logger.debug(String.format("AvatarManagerImageLoader login:%s for normalized phone:%s", login, phone));

		if (login != null) {
			final String sPath = avMgr.getAvatarPath(login);
			Logger.debug(String.format("AvatarManagerImageLoader load login:%s file:%s phone:%s", login, sPath, number));
			// A path equal to the text "null" is treated as no avatar and skips the file read.
			if (!"null".equals(sPath)) {
				try {
					final BufferedInputStream bis = new BufferedInputStream(new FileInputStream(sPath));
					try {
						if (bis != null) {
							bitmap = BitmapFactory.decodeStream(bis);
						}
					} finally {
						bis.close();
					}
				} catch (FileNotFoundException e) {
					Logger.warning("MessagesThreadsListAdapter: error reading file from path: " + sPath, e);
				} catch (IOException e) {
					Logger.warning("MessagesThreadsListAdapter: error reading file from path: " + sPath, e);
				}
			}
		}

		return bitmap;
	}
}
