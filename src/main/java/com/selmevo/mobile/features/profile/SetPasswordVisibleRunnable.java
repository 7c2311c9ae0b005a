/*
 * Prepares the password field after LoadDidOffersThread's reply. The click listener is rebound
 * with the flag in both cases. A set password shows as a masked "******", and an unset one shows
 * the set-password hint instead.
 */
package com.selmevo.mobile.features.profile;

import android.text.InputType;

import com.selmevo.mobile.R;

class SetPasswordVisibleRunnable implements Runnable {
	final ProfileUiCallback owner;
	final boolean passwordSet;

	SetPasswordVisibleRunnable(ProfileUiCallback owner, boolean passwordSet) {
		this.owner = owner;
		this.passwordSet = passwordSet;
	}

	public void run() {
		owner.activity.passwordValue.setOnClickListener(owner.activity.createEmailListener(passwordSet));
		if(passwordSet){
		owner.activity.passwordValue.setText("******");
		owner.activity.passwordValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		else{
			// Only the hint changes here; the field's text is left as it was.
			owner.activity.passwordValue.setHint(R.string.set_password);
		}
	}
}
