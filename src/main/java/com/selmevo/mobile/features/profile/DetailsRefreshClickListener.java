/*
 * Refreshes the details, then passes the clicked view to the activity's disableDialogAction.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class DetailsRefreshClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	DetailsRefreshClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.refreshDetails();
		activity.disableDialogAction(view);

	}
}
