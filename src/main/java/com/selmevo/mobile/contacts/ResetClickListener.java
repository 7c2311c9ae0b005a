/*
 * On click, resets the activity's list and then hides its popup.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final ContactsActivity activity;
	
	ResetClickListener(ContactsActivity parent) {
		activity = parent;
	}
		
	@Override
	public void onClick(View view) {
		activity.resetList();
		activity.hidePopup();
	}
}
