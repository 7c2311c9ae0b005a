/*
 * Runs the deletion when the confirmation dialog is clicked, whatever button index is passed. It
 * shows an error toast when deleteContact reports failure.
 */
package com.selmevo.mobile.contacts;

import android.content.DialogInterface;

import com.selmevo.mobile.R;
import com.voipswitch.contacts.Contact;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ContactItemListener owner;
	final Contact contact;

	DeleteConfirmListener(ContactItemListener owner, Contact contact) {
		this.owner = owner;
		this.contact = contact;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!owner.deleteContact(contact)) {
			owner.activity.showToast(R.string.contact_delete_error);
		}
	}
}
