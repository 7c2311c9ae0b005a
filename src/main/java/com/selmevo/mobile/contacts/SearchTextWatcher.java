/*
 * Keeps the activity's filter text in step with the search field on every change and passes it to
 * the contact list. Empty text becomes a null filter and hides the clear button. Any other text is
 * stored as typed and shows the button.
 */
package com.selmevo.mobile.contacts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final ContactsActivity activity;
	SearchTextWatcher(ContactsActivity parent) {
		activity = parent;
	}
		
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			activity.clearSearchButton.setVisibility(View.INVISIBLE);
			activity.filterText = null;
		} else {
			activity.filterText = s.toString();
			if (activity.clearSearchButton.getVisibility() != View.VISIBLE) activity.clearSearchButton.setVisibility(View.VISIBLE);
		}
		activity.contactsList.setFilter(activity.filterText);
	}
}
