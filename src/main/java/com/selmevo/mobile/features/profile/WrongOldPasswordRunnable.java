/*
 * Shows the wrong-old-password toast after ChangePasswordThread gets a "440" reply.
 */
package com.selmevo.mobile.features.profile;

import com.selmevo.mobile.R;

class WrongOldPasswordRunnable implements Runnable {
	final ProfileUiCallback owner;

	WrongOldPasswordRunnable(ProfileUiCallback owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.showShortToast(owner.activity.getString(R.string.password_wrong_old_pass));
	}

}
