/*
 * On click, validates the search field text and starts a search.
 */
package com.selmevo.mobile.features.search;

import android.view.View;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.StringUtils;

class SearchClickListener implements View.OnClickListener {
	final UserAddActivity activity;

	SearchClickListener(UserAddActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {

		// The lowercased text is stored as lastQuery even when it is rejected, and
		// FilterResultsTask later matches results against it.
		this.activity.lastQuery = this.activity.searchField.getText().toString();
		this.activity.lastQuery = this.activity.lastQuery.toLowerCase();
		// Fewer than three characters, for example "ab", only shows a toast.
		if (StringUtils.isEmpty(this.activity.lastQuery) || this.activity.lastQuery.length() < 3) {
			Toast.makeText(this.activity.context, R.string.add_min_char, Toast.LENGTH_LONG).show();
		} else {
			// Prepares the screen and empties the current results before the new request starts.
			this.activity.searchField.clearFocus();
			this.activity.prepareSearch();
			this.activity.resultsAdapter.clearItems();
			this.activity.userSearcher.search(this.activity.lastQuery);
		}
	}
}
