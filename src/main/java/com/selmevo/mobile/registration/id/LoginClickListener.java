/*
 * Hides the keyboard, then starts a login with the typed user id and password.
 */
package com.selmevo.mobile.registration.id;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	LoginClickListener(LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void onClick(View view) {
		// hide keyboard
		fragment.hideKeyboard();

		// perform login process
		String username = fragment.userIdField.getText().toString();
		String password = fragment.passwordField.getText().toString();
		// Both texts are read first, but nothing is sent unless validateFields returns true.
		if (fragment.validateFields()) {
			fragment.performLogin(username, password);
		}
	}
}
