/*
 * Sets the gender to "m", saves it through the activity and closes the gender dialog, the
 * counterpart of SelectFemaleListener.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class SelectMaleListener implements View.OnClickListener {
	final DetailsActivity activity;

	SelectMaleListener(DetailsActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.userProfile.setGender("m");
		activity.saveGender();
		activity.genderDialog.dismiss();
	}
}
