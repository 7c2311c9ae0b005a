/*
 * When the sign-up user id field loses focus, checks the typed name and sets or clears the error
 * on that field.
 */
package com.selmevo.mobile.registration.id;

import android.view.View;

import com.selmevo.mobile.R;

class UsernameFocusListener implements View.OnFocusChangeListener {
	final SignUpFragment fragment;

	UsernameFocusListener(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			// update live
			RegistrationFormData form = fragment.buildFormData(false);
			int message = SignUpFragment.usernameCheckResult(form.username);
			// usernameCheckResult returns a string resource id. Only the correct-username id
			// counts as valid, and any other id becomes the error text through formatAppString.
			boolean correct = message == R.string.set_username_msg_username_correct;
			if (!correct) {
				// show error message
				String text = fragment.formatAppString(message);
				fragment.userIdField.setError(text);
			} else {
				fragment.userIdField.setError(null);
			}
		}
	}
}
