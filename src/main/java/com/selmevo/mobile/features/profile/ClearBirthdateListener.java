/*
 * Clears the birthday by writing "1900-01-01", the value uploadProfile sends as "NULL". It then
 * saves the birthday and closes the birthday dialog.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class ClearBirthdateListener implements View.OnClickListener {
	final DetailsActivity activity;
	
	ClearBirthdateListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.changeBirthdayText("1900-01-01");
		activity.saveBirthday();
		activity.birthdayDialog.dismiss();
	}
}
