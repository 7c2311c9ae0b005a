/*
 * Runs on the activity handler and narrows the raw search results to users matching the last
 * query. When none remain it shows state 6; otherwise it loads the adapter with the filtered list
 * and shows state 4. It reads the query from the activity, not from the result list.
 */
package com.selmevo.mobile.features.search;

import com.selmevo.mobile.util.StringUtils;

import java.util.ArrayList;

class FilterResultsTask implements Runnable {

	final SearchResultHandler owner;
	final ArrayList results;

	FilterResultsTask(SearchResultHandler owner, ArrayList results){
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void run() {
		ArrayList filteredResult = filterResults(results);
		// An empty filtered list goes to state 6, and so does an empty input list.
		if (filteredResult.size() < 1) {
			this.owner.activity.viewState.showState(6);
		} else {
			// The adapter keeps this new list by reference, so a later clearItems empties it.
			this.owner.activity.resultsAdapter.setItems(filteredResult);
			this.owner.activity.resultsAdapter.notifyDataSetChanged();
			this.owner.activity.viewState.showState(4);
		}
	}

	private ArrayList<FoundUser> filterResults(ArrayList<FoundUser> source) {
		ArrayList<FoundUser> result = new ArrayList<FoundUser>(source.size());
		for (FoundUser foundUser : source) {
			if (matchesQuery(foundUser)) {
				result.add(foundUser);
			}
		}
		return result;
	}

	/**
	 * A user with a blank user name never matches, whatever the first and last names hold.
	 * Otherwise it matches when the user name, first name or last name contains the query,
	 * ignoring case; for example, query "ann" matches first name "Joanna".
	 */
	private boolean matchesQuery(FoundUser foundUser) {
		boolean result = false;
		if (!StringUtils.isBlank(foundUser.getUserName())) {
			if (org.apache.commons.lang3.StringUtils.containsIgnoreCase(foundUser.getUserName(), this.owner.activity.lastQuery)) {
				result = true;
			} else if (org.apache.commons.lang3.StringUtils.containsIgnoreCase(foundUser.getFirstName(), this.owner.activity.lastQuery)) {
				result = true;
			} else if (org.apache.commons.lang3.StringUtils.containsIgnoreCase(foundUser.getLastName(), this.owner.activity.lastQuery)) {
				result = true;
			}
		}
		return result;
	}
}
