/*
 * Shows the communication-error toast. ProfileUiCallback posts it with runOnUiThread when a
 * password request thread catches an exception.
 */
package com.selmevo.mobile.features.profile;

import com.selmevo.mobile.R;

class CommunicationErrorRunnable implements Runnable {
	final ProfileUiCallback owner;

	CommunicationErrorRunnable(ProfileUiCallback owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.showShortToast(owner.activity.getString(R.string.password_communication_error));
	}

}
