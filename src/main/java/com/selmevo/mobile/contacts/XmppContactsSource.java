/*
 * Supplies XMPP contacts to the loader. It passes the filter to fetchContacts and converts each
 * returned contact into a pooled item, owned by this source's listener. Each item is then
 * appended, in order, to the shared list that the other sources also fill.
 */
package com.selmevo.mobile.contacts;

import com.selmevo.mobile.service.xmpp.XmppContact;

import java.util.List;

class XmppContactsSource implements ContactsPickCallback {
	private ContactItemPool converter;
	private XmppContactItemListener owner;
	
	public XmppContactsSource(XmppContactItemListener owner, ContactItemPool converter) {
		this.converter = converter;
		this.owner = owner;
	}

	@Override
	public void onSelectionChanged(List list, int filter) {
		XmppContact[] contacts = fetchContacts(filter);
		addContacts(contacts, list);
	}
	
	private XmppContact[] fetchContacts(int filter) {
		return new XmppContact[0];
	}
	
	private void addContacts(XmppContact[] contacts, List list) {
		for (int i = 0; i < contacts.length; i++) {
			list.add(converter.obtainXmppItem(contacts[i], owner));
		}
	}
}
