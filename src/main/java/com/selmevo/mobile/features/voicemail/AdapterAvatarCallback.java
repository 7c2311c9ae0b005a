/*
 * Gives VoicemailListAdapter an ImageLoadCallback to hand to the contacts photo loader, keeping a
 * reference to the adapter that created it.
 */
package com.selmevo.mobile.features.voicemail;

import android.graphics.Bitmap;

import com.selmevo.mobile.util.ImageLoadCallback;
import com.voipswitch.contacts.Contact;

class AdapterAvatarCallback implements ImageLoadCallback<Contact> {
	final VoicemailListAdapter adapter;

	AdapterAvatarCallback(VoicemailListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Contact contact, Bitmap thumbnail) {
	}
}
