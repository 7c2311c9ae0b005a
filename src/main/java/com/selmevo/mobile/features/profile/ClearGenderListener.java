/*
 * Clears the gender to an empty string, saves it through the activity, and then closes the gender
 * dialog.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class ClearGenderListener implements View.OnClickListener {
	final DetailsActivity activity;

	ClearGenderListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.userProfile.setGender("");
		activity.saveGender();
		activity.genderDialog.dismiss();
	}
}
