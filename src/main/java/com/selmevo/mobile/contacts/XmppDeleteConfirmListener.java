/*
 * Deletes the XMPP contact when the confirmation dialog is clicked, whatever the button index.
 * deleteXmppContact reports any failure itself.
 */
package com.selmevo.mobile.contacts;

import android.content.DialogInterface;

import com.selmevo.mobile.service.xmpp.XmppContact;

class XmppDeleteConfirmListener implements DialogInterface.OnClickListener {
	final XmppContactItemListener owner;
	final XmppContact contact;

	XmppDeleteConfirmListener(XmppContactItemListener owner, XmppContact contact) {
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.deleteXmppContact(contact);
	}
}
