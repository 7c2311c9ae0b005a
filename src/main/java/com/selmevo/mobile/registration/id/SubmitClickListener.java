/*
 * Handles the sign-up submit button: it hides the keyboard, builds and validates the form, and
 * starts an asynchronous registration with the id, password and email only when every check has
 * passed.
 */
package com.selmevo.mobile.registration.id;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final SignUpFragment signUpFragment;

	SubmitClickListener(SignUpFragment signUpFragment) {
		this.signUpFragment = signUpFragment;
	}

	@Override
	public void onClick(View v) {
		signUpFragment.hideKeyboard();
		RegistrationFormData data = signUpFragment.buildFormData(true);
		if (data.valid) {
			signUpFragment.registrationHandler.registerAsync(data.username, data.password, data.email); // Registration call.
		}
	}
}
