/*
 * Finds list items for a given XMPP contact. An XmppContactItem whose contact equals it has that
 * contact swapped in and counts as a match, while items of any other type do not match.
 */
package com.selmevo.mobile.contacts;

import com.selmevo.mobile.service.xmpp.XmppContact;

class XmppContactMatcher implements ContactMatcher {
	private XmppContact contact;
	
	public XmppContactMatcher(XmppContact contact) {
		this.contact = contact;
	}

	@Override
	public boolean matches(ContactListItem item) {
		if (item instanceof XmppContactItem) {
			XmppContactItem xci = (XmppContactItem) item;
			if (xci.getContact().equals(contact)) {
				xci.setContact(contact);
				return true;
			}
		}
		return false;
	}
}
