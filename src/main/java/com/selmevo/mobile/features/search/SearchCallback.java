/*
 * Declares callbacks for search start, search stop, a phone query and user selection.
 */
package com.selmevo.mobile.features.search;

public interface SearchCallback {
	void onSearchStart();
	void onUserSelected(FoundUser foundUser);
	void onSearchQuery(String phoneNumber);
	void onSearchStop();
}
