/*
 * Turns the keyboard's send, done or search action into a search button click, so the same
 * validation applies.
 */
package com.selmevo.mobile.features.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final UserAddActivity activity;
	SearchEditorActionListener(UserAddActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		boolean result = false;
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
			this.activity.searchButton.performClick();
			// Returning true consumes the action; other action ids are left to default handling.
			result = true;
		}
		return result;
	}
}
