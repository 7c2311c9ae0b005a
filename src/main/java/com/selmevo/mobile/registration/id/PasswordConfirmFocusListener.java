/*
 * When the confirm-password field loses focus, compares it with the password and sets or clears
 * the mismatch error.
 */
package com.selmevo.mobile.registration.id;

import android.view.View;

import com.selmevo.mobile.R;

class PasswordConfirmFocusListener implements View.OnFocusChangeListener {
	final SignUpFragment fragment;

	PasswordConfirmFocusListener(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			// update live
			RegistrationFormData form = fragment.buildFormData(false);
			// The error is shown only on the confirm field, never on the first password field. A
			// later match clears it.
			if (fragment.passwordsMatch(form.password, form.passwordConfirm) == false) {
				// show error message
				String text = fragment.getString(R.string.registration_password_not_match);
				fragment.confirmPasswordField.setError(text);
			} else {
				fragment.confirmPasswordField.setError(null);
			}
		}
	}
}
