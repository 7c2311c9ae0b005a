/*
 * Refreshes the results list and reloads the selected user's avatar when run on the activity
 * handler.
 */
package com.selmevo.mobile.features.search;

class RefreshListTask implements Runnable {

	final SearchResultHandler owner;

	RefreshListTask(SearchResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.activity.resultsAdapter.notifyDataSetChanged();
		this.owner.loadSelectedAvatar();
	}
}
