/*
 * Shows the toast for a new password equal to the old one, after ChangePasswordThread gets a "439"
 * reply.
 */
package com.selmevo.mobile.features.profile;

import com.selmevo.mobile.R;

class SameAsOldRunnable implements Runnable {
	final ProfileUiCallback owner;

	SameAsOldRunnable(ProfileUiCallback owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.showShortToast(owner.activity.getString(R.string.new_password_equals_old_error));
	}

}
