/*
 * On a result tap, makes that user the selected one, shows state 2, asks the searcher to refresh
 * the user and reports the user as loaded.
 */
package com.selmevo.mobile.features.search;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final UserAddActivity activity;
	SearchItemClickListener(UserAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FoundUser selectedUser = (FoundUser) this.activity.resultsAdapter.getItem(position);
		// The user is stored first because loadSelectedAvatar and the add button read
		// activity.foundUser.
		this.activity.foundUser = selectedUser;
		this.activity.viewState.showState(2);
		this.activity.userSearcher.refreshSingleUser(selectedUser);
		this.activity.searchListener.onUserLoaded(selectedUser);
	}
}
