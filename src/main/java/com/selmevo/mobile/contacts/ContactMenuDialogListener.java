/*
 * Handles a choice in an XMPP contact's dialog. Index 0 starts a background avatar lookup, index 1
 * starts a background avatar update, and any other index does nothing.
 */
package com.selmevo.mobile.contacts;

import android.content.DialogInterface;

import com.selmevo.mobile.service.xmpp.XmppContact;

class ContactMenuDialogListener implements DialogInterface.OnClickListener {
	final ContactsActivity activity;
	final XmppContact contact;

	ContactMenuDialogListener(ContactsActivity activity, XmppContact contact) {
		this.activity = activity;
		this.contact = contact;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				activity.lookForXmppAvatarInBackground(contact);
				break;
			case 1:
				activity.updateXmppAvatarBackground(contact);
				break;
			default:
				break;
		}
	}
}
