/*
 * Copies the email typed in the set-email dialog into both the user profile and the email view,
 * then closes the dialog. Nothing is sent to the server here.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class SaveEmailClickListener implements View.OnClickListener {
	final MyProfileActivity activity;

	SaveEmailClickListener(MyProfileActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		String email = activity.setEmailDialog.getEmail();
		activity.userProfile.setEmail(email);
		activity.emailValue.setText(email);
		activity.setEmailDialog.dismiss();
	}
}
