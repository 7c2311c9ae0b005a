/*
 * Re-evaluates the login button state on every text change in a watched field. The before and
 * after callbacks are empty, so the update runs once per change.
 */
package com.selmevo.mobile.registration.id;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {
	final LoginFragment fragment;

	LoginTextWatcher(LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// update login button state live
		fragment.updateLoginState();
	}
}
