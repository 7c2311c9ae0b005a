/*
 * Asks the activity to show progress only when its progress dialog exists and is not already
 * showing, so a repeated showProgress while it is showing does nothing.
 */
package com.selmevo.mobile.features.profile;

class ShowProgressRunnable implements Runnable {
	final ProfileUiCallback owner;

	ShowProgressRunnable(ProfileUiCallback owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.activity.progressDialog != null) {
			if (!owner.activity.progressDialog.isShowing()) {
				owner.activity.showProgress();
			}
		}
	}
}
