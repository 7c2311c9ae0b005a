/*
 * When the sign-up password field loses focus, validates its current text and sets or clears the
 * bad-password error on that field.
 */
package com.selmevo.mobile.registration.id;

import android.view.View;

import com.selmevo.mobile.R;

class PasswordFocusListener implements View.OnFocusChangeListener {
	final SignUpFragment fragment;

	PasswordFocusListener(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			// update live
			RegistrationFormData form = fragment.buildFormData(false);
			// validatePasswordField gets false as its second argument here. On success the error
			// is set to null, removing any message left by an earlier check.
			if (fragment.validatePasswordField(form.password, false) == false) {
				// show error message
				String text = fragment.getString(R.string.registration_password_bad);
				fragment.passwordField.setError(text);
			} else {
				fragment.passwordField.setError(null);
			}
		}
	}
}
