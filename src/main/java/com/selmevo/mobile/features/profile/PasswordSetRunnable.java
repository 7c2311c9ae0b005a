/*
 * Runs after a "200" reply to a number request. It shows the success toast, masks the password
 * field as "******" with the password input type, and rebinds its click to
 * createEmailListener(true), as SetPasswordVisibleRunnable does for a set password.
 */
package com.selmevo.mobile.features.profile;

import android.text.InputType;

import com.selmevo.mobile.R;

class PasswordSetRunnable implements Runnable {
	final ProfileUiCallback owner;

	PasswordSetRunnable(ProfileUiCallback owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.showShortToast(owner.activity.getString(R.string.password_set_success));

		owner.activity.passwordValue.setText("******");
		owner.activity.passwordValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		owner.activity.passwordValue.setOnClickListener(owner.activity.createEmailListener(true));
	}
}
