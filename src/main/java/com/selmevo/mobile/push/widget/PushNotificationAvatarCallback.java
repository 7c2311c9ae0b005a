/*
 * Image-load callback that PushNotificationContent passes to the contacts manager; it casts the
 * loaded data to a Contact and forwards it with the bitmap to onAvatarLoaded.
 */
package com.selmevo.mobile.push.widget;

import android.graphics.Bitmap;

import com.selmevo.mobile.util.ImageLoadCallback;
import com.voipswitch.contacts.Contact;

class PushNotificationAvatarCallback implements ImageLoadCallback {
	final PushNotificationContent content;
	
	PushNotificationAvatarCallback(PushNotificationContent content) {
		this.content = content;
	}
	
	@Override
	public void onImageLoaded(final Object data, Bitmap bitmap) {
		// A ClassCastException follows if the loader passes data that is not a Contact.
		onAvatarLoaded((Contact)data, bitmap);
	}
	
	public void onAvatarLoaded(final Contact contact, final Bitmap avatarBitmap) {
	}

}
