/*
 * Shows the clear button while the search field holds text. When the field becomes empty, it hides
 * the button but keeps its space.
 */
package com.selmevo.mobile.features.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final UserAddActivity activity;

	SearchTextWatcher(UserAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			this.activity.searchClearButton.setVisibility(View.INVISIBLE);
		} else {
			// The button is set visible only when its visibility is changing, which avoids a
			// repeated call on every keystroke.
			if (this.activity.searchClearButton.getVisibility() != View.VISIBLE){
				this.activity.searchClearButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		//nothing here
	}

	@Override
	public void afterTextChanged(Editable s) {
		//nothing here
	}
}
