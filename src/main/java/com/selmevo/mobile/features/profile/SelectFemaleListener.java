/*
 * Sets the gender to "f", saves it through the activity and closes the gender dialog, the same
 * steps SelectMaleListener takes with "m".
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class SelectFemaleListener implements View.OnClickListener {
	final DetailsActivity activity;

	SelectFemaleListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.userProfile.setGender("f");
		activity.saveGender();
		activity.genderDialog.dismiss();
	}
}
