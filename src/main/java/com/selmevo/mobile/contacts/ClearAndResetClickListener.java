/*
 * On click, clears the activity's selection and then hides its popup.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class ClearAndResetClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	ClearAndResetClickListener(ContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.clearSelection();
		activity.hidePopup();
	}
}
