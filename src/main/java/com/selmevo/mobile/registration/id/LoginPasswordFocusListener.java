/*
 * Runs the login fragment's password validation whenever the password field loses focus. Gaining
 * focus does nothing.
 */
package com.selmevo.mobile.registration.id;

import android.view.View;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {
	final LoginFragment fragment;

	LoginPasswordFocusListener(LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			fragment.validatePassword();
		}
	}
}
