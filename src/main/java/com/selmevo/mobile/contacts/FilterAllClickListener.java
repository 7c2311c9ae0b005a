/*
 * On click, turns off the Vippie filter flag and then selects the all-contacts filter id in the
 * activity.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.R;

class FilterAllClickListener implements View.OnClickListener {
	final ContactsActivity activity;
	FilterAllClickListener(ContactsActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		activity.setVippieFilter(false);
		activity.setFilter(R.id.contacts_filter_all);
	}
}
