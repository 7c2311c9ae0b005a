/*
 * Reloads the activity's contacts and then refreshes its view, in that order.
 */
package com.selmevo.mobile.contacts;

class ReloadRunnable implements Runnable {
	final ContactsActivity activity;
	
	ReloadRunnable(ContactsActivity parent) {
		activity = parent;
	}

	@Override
	public void run() {
		activity.reloadContacts();
		activity.refreshView();
	}
}
