/*
 * On click, turns the favorites filter flag on and then selects the favorites filter id in the
 * activity.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.R;

class FilterFavoritesClickListener implements View.OnClickListener {
	final ContactsActivity activity;
	FilterFavoritesClickListener(ContactsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setFavoritesFilter(true);
		activity.setFilter(R.id.contacts_filter_favorites);
	}
}
