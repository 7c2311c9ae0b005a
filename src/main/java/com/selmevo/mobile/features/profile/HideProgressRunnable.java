package com.selmevo.mobile.features.profile;

class HideProgressRunnable implements Runnable {
	final ProfileUiCallback owner;

	HideProgressRunnable(ProfileUiCallback owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.activity.progressDialog != null) {
			// Skips dismissal when nothing is showing or the activity is already finishing.
			if (owner.activity.progressDialog.isShowing()
					&& !owner.activity.isFinishing()) {
				owner.activity.progressDialog.dismiss();
			}
		}
	}
}
