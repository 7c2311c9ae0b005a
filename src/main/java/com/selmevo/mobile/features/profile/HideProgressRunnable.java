package com.selmevo.mobile.features.profile;

import android.os.AsyncTask;

class HideProgressRunnable implements Runnable {
	final ProfileUiCallback owner;

	HideProgressRunnable(ProfileUiCallback owner) {
		this.owner = owner;
	}

	public void run() {
		// While the profile loads, the dialog is the load's: dismissing it cancels the load
		// (ProfileDismissListener), and the load hides it itself.
		if (owner.activity.loadTask != null && owner.activity.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			return;
		}
		if (owner.activity.progressDialog != null) {
			// Skips dismissal when nothing is showing or the activity is already finishing.
			if (owner.activity.progressDialog.isShowing()
					&& !owner.activity.isFinishing()) {
				owner.activity.progressDialog.dismiss();
			}
		}
	}
}
