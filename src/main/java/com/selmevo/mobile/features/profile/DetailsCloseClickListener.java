/*
 * On close, refreshes the details first and then passes the clicked view to the activity's
 * handleCloseClick.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class DetailsCloseClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	DetailsCloseClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.refreshDetails();

		activity.handleCloseClick(view);
	}
}
