/*
 * On click, turns the Vippie filter flag on and then selects the Vippie filter id in the activity.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.R;

class FilterVippieClickListener implements View.OnClickListener {
	final ContactsActivity activity;
	FilterVippieClickListener(ContactsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setVippieFilter(true);
		activity.setFilter(R.id.contacts_filter_vippie);
	}
}
