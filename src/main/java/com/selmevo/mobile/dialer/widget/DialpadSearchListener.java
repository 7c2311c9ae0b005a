/*
 * Turns search events into dialpad updates. Start, query and selection events post tasks to the
 * dialpad's handler so the changes run on that handler's thread, while stop only clears the
 * in-progress flag, directly on the calling thread.
 */
package com.selmevo.mobile.dialer.widget;

import com.selmevo.mobile.features.search.FoundUser;
import com.selmevo.mobile.features.search.SearchCallback;

class DialpadSearchListener implements SearchCallback {
	
	final Dialpad dialpad;
	
	DialpadSearchListener(Dialpad dialpad) {
		this.dialpad = dialpad;
	}

	@Override
	public void onSearchStart() {
		dialpad.handler.post(new ClearDialpadTask(this));
	}

	@Override
	public void onSearchStop() {
		dialpad.lastSearchUser.setSearchInProgress(false);
	}

	@Override
	public void onSearchQuery(final String phoneNumber) {
		dialpad.handler.post(new SearchNumberTask(this,phoneNumber));
	}

	@Override
	public void onUserSelected(final FoundUser phoneNumber) {
		// Stored before posting, so lastSearchUser keeps the user even if the task then drops the
		// result as stale.
		dialpad.lastSearchUser.setFoundUser(phoneNumber);
		dialpad.handler.post(new SearchResultTask(this,phoneNumber));
	}
}
