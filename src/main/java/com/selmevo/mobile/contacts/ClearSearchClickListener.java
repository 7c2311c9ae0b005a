/*
 * On click, empties the text of the activity's search field.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	ClearSearchClickListener(ContactsActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchField.setText("");
	}
}
