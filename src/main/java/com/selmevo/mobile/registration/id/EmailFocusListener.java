/*
 * Checks the sign-up email each time its field loses focus, then sets or clears that field's
 * error.
 */
package com.selmevo.mobile.registration.id;

import android.view.View;

import com.selmevo.mobile.R;

class EmailFocusListener implements View.OnFocusChangeListener {
	final SignUpFragment fragment;

	EmailFocusListener(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			// update live
			RegistrationFormData form = fragment.buildFormData(false);
			// The form is read fresh from buildFormData(false) on every focus loss. A valid
			// address clears the error, so a corrected email drops an earlier message.
			if (fragment.isEmailValid(form.email) == false) {
				// show error message
				String text = fragment.getString(R.string.registration_invalid_email);
				fragment.emailField.setError(text);
			} else {
				fragment.emailField.setError(null);
			}
		}
	}
}
