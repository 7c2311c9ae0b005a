/*
 * Shows the unknown-error toast. It is posted when a password or number request gets a reply code
 * that no branch handles.
 */
package com.selmevo.mobile.features.profile;

import com.selmevo.mobile.R;

class UnknownErrorRunnable implements Runnable {
	final ProfileUiCallback owner;

	UnknownErrorRunnable(ProfileUiCallback owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.showShortToast(owner.activity.getString(R.string.password_unknown_error));
	}

}
