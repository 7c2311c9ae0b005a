/*
 * Receives search callbacks and posts small tasks to the activity's handler, so view updates run
 * on that handler's thread. Each lookup callback takes its first match as the selected user. With
 * no match it falls back to a view state, a rate lookup or a general query. It also loads the
 * selected user's avatar and decodes flag images from assets.
 */
package com.selmevo.mobile.features.search;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.voipswitch.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class SearchResultHandler implements SearchResultListener {

	final UserAddActivity activity;

	SearchResultHandler(UserAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchResults(final ArrayList<FoundUser> result) {
		// Filtering happens inside the posted task, which reads lastQuery when it runs.
		this.activity.handler.post(new FilterResultsTask(this, result));
	}

	@Override
	public void onSearchError() {
		this.activity.handler.post(new ErrorToastTask(this));
	}

	@Override
	public void onSearchDone() {
		this.activity.handler.post(new RefreshListTask(this));
	}

	@Override
	public void onPhoneLookup(ArrayList<FoundUser> result) {
		// Only the first match is used. No match sets state 3, the state in which the invite
		// button invites by e-mail (UserSearcher reports an e-mail search here).
		if (result.size() > 0) {
			this.activity.foundUser = result.get(0);
			onUserLoaded(this.activity.foundUser);
		} else {
			this.activity.viewState.postState(3);
		}
	}

	@Override
	public void onEmailLookup(ArrayList<FoundUser> result) {
		// A match is stored as the selected user before its update is posted.
		if (result.size() > 0) {
			this.activity.foundUser = result.get(0);
			onUserLoaded(this.activity.foundUser);
		} else {
			// No match of the number sets state 5, the number-invite state, and queues a rate
			// lookup for the raw search text.
			this.activity.viewState.postState(5);
			queueSearch(this.activity.searchField.getText().toString());
		}
	}

	@Override
	public void onUsernameLookup(ArrayList<FoundUser> result) {
		if (result.size() > 0) {
			this.activity.foundUser = result.get(0);
			onUserLoaded(this.activity.foundUser);
		} else {
			// With no user-name match, the last query is sent again as a new request with "q" as
			// the second argument.
			this.activity.userSearcher.startRequest(this.activity.lastQuery, "q");
		}
	}

	@Override
	public void onUserLoaded(FoundUser result) {
		this.activity.handler.post(new UserInfoUpdater(this, result));
	}

	final void loadSelectedAvatar() {
		Logger.debug("xxx User loadAvatar");
		// With no selected user, nothing is drawn.
		if (this.activity.foundUser != null) {
			this.activity.foundUser.loadAvatar(this.activity.context, this.activity.avatarView);
		}
	}

	Bitmap getFlagBitmap(String bitmapName) throws IOException {
		AssetManager assetManager = this.activity.context.getAssets();
		InputStream fileInputStream = null;
		try {
			// An IOException from opening the asset reaches the caller, and close errors are
			// ignored. Catching Exception also covers the null stream left behind when open
			// throws.
			fileInputStream = assetManager.open(bitmapName);
			return BitmapFactory.decodeStream(fileInputStream);
		} finally {
			try {
				fileInputStream.close();
			} catch (Exception e) {
				//Fail silently
			}
		}
	}

	private void queueSearch(String query){
		// The rate lookup runs later on the handler, not inside this callback.
		this.activity.handler.post(new RateLookupTask(this, query));
	}
}
