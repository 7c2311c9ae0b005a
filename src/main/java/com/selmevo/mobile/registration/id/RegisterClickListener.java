package com.selmevo.mobile.registration.id;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final SignUpFragment fragment;

	RegisterClickListener(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
	}

	@Override
	public void onClick(View view) {
		/** hide keyboard */
		// clear focus from edit text and set focus to back button (no need to validate field)
		fragment.emailField.clearFocus();
		// The field is left without its own check, and validation happens once below on the read
		// text.
		fragment.backButton.requestFocus();
		fragment.hideKeyboard();

		String email = fragment.emailField.getText().toString();

		// check email
		if (fragment.validateEmail(email, false)) {
			// jump to step 2 without any callback
			fragment.stateMachine.showStep(2);
		}
	}
}
