/*
 * Supplies address-book contacts to the loader. It fetches all contacts from the contacts manager
 * and keeps those with at least one number matching the filter. For each one kept, it appends a
 * pooled call item, owned by the given listener, to the shared list.
 */
package com.selmevo.mobile.contacts;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.contacts.Contact;

import java.util.List;

class ContactsSource implements ContactsPickCallback {
	private ContactItemPool converter;
	private ContactItemListener owner;

	public ContactsSource(ContactItemListener owner, ContactItemPool converter) {
		this.converter = converter;
		this.owner = owner;
	}
	
	@Override
	public void onSelectionChanged(List list, int filter) {
		Contact[] contacts = loadAllContacts();
		contacts = filterContacts(contacts, filter);
		addConverted(contacts, list);
	}

	private void addConverted(Contact[] contacts, List list) {
		for (int i = 0; i < contacts.length; i++) {
			list.add(converter.obtainCallItem(contacts[i], owner));
		}
	}

	private Contact[] loadAllContacts() {
		return VippieApplication.getContactsManager().getContacts();
	}

	/**
	 * Makes two passes over the array: the first counts matches to size the result exactly, and
	 * the second copies them in their original order. For example, 5 contacts of which 2 match
	 * give a 2-element array.
	 */
	private Contact[] filterContacts(Contact[] contacts, int filter) {
		int matchCount = 0;
		
		for (Contact contact : contacts) {
			if (matchesFilter(contact, filter)) 
				matchCount++;
		}

		Contact[] result = new Contact[matchCount];
		int numAdded = 0;
		for (Contact contact : contacts) {
			if (matchesFilter(contact, filter)) {
				result[numAdded] = contact;
				numAdded++;
			}
		}	
		
		return result;
	}

	private boolean matchesFilter(Contact contact, int filter) {
		int count = ContactNumberOptions.countMatching(contact, filter);
		return count > 0;
	}
}
