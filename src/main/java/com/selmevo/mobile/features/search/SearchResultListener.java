/*
 * Receives search outcomes: list results, errors, completion, three kinds of lookup and one loaded
 * user. SearchResultHandler implements it.
 */
package com.selmevo.mobile.features.search;

import java.util.ArrayList;

public interface SearchResultListener {
	void onSearchResults(ArrayList<FoundUser> result);
	void onSearchError();
	void onSearchDone();
	void onPhoneLookup(ArrayList<FoundUser> result);
	void onEmailLookup(ArrayList<FoundUser> result);
	void onUsernameLookup(ArrayList<FoundUser> result);
	void onUserLoaded(FoundUser foundUser);
}
