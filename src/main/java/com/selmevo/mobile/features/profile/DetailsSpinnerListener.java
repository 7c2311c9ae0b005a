/*
 * Keeps the activity's selectedIndex in step with the spinner. A selection stores its position and
 * refreshes the details. Losing the selection resets the index to 0 without a refresh.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;
import android.widget.AdapterView;

class DetailsSpinnerListener implements AdapterView.OnItemSelectedListener {
	final DetailsActivity activity;

	DetailsSpinnerListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.refreshDetails();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		activity.selectedIndex = 0;

	}
}
