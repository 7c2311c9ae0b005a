/*
 * On click, asks the activity to refresh its contacts.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final ContactsActivity activity;
	
	RefreshClickListener(ContactsActivity parent) {
		activity = parent;
	}
		
	@Override
	public void onClick(View view) {
		activity.refreshContacts();
	}
}
