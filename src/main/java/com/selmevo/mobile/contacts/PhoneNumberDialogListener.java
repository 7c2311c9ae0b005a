/*
 * Opens the number chosen in a chooser dialog. The clicked index selects a URI from the options,
 * so it must lie within getUris, and that URI is opened before the dialog is dismissed.
 */
package com.selmevo.mobile.contacts;

import android.content.DialogInterface;

import com.voipswitch.util.Uri;

class PhoneNumberDialogListener implements DialogInterface.OnClickListener {
	final ContactsActivity activity;
	final ContactNumberOptions options;

	PhoneNumberDialogListener(ContactsActivity activity, ContactNumberOptions options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = options.getUris()[which];
		activity.openPhoneNumber(uri);
		dialog.dismiss();
	}
}
