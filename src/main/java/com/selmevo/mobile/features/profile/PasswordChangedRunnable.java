/*
 * Shows the password-changed toast. ProfileUiCallback runs it on the UI thread after
 * ChangePasswordThread gets a "200" reply.
 */
package com.selmevo.mobile.features.profile;

import com.selmevo.mobile.R;

class PasswordChangedRunnable implements Runnable {
	final ProfileUiCallback owner;

	PasswordChangedRunnable(ProfileUiCallback owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.showShortToast(owner.activity.getString(R.string.password_changed));
	}

}
