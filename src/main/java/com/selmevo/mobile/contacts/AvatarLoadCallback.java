/*
 * Hides the activity's avatar progress bar whenever an image load reports back, until markLoaded
 * is called. The loaded object must be a Contact, since onImageLoaded casts it before handling.
 */
package com.selmevo.mobile.contacts;

import android.graphics.Bitmap;

import com.selmevo.mobile.util.ImageLoadCallback;
import com.voipswitch.contacts.Contact;

class AvatarLoadCallback implements ImageLoadCallback {
	final ContactsActivity activity;
	private boolean loaded;

	AvatarLoadCallback(ContactsActivity parent) {
		activity = parent;
	}

	@Override
	public void onImageLoaded(Object process, Bitmap bitmap) {
		onAvatarLoaded((Contact) process, bitmap);
	}
	
	public void onAvatarLoaded(Contact contact, Bitmap bitmap) {
		// Once markLoaded sets this flag, later callbacks leave the progress bar as it is.
		if (!loaded) {
			activity.setVisibleAvatarProgressBar(false);
		}
	}
	
	public void markLoaded() {
		loaded = true;
	}
}
