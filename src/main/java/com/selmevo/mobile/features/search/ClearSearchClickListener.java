/*
 * On click, empties the activity's search field by setting its text to the empty string.
 */
package com.selmevo.mobile.features.search;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final UserAddActivity activity;

	ClearSearchClickListener(UserAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.searchField.setText("");
	}
}
