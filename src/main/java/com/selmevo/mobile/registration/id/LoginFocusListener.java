package com.selmevo.mobile.registration.id;

import android.view.View;

import com.selmevo.mobile.util.StringUtils;

class LoginFocusListener implements View.OnFocusChangeListener {
	final LoginFragment fragment;

	LoginFocusListener(LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// for a phone number, select the country matching its prefix
		if (!hasFocus && fragment.isPhoneNumber()) {
			// Country selection runs before username validation when focus is lost.
			fragment.selectCountryForPrefix();
		}
		// on focus lost, validate a non-empty username field
		if (!hasFocus && !StringUtils.isEmpty(fragment.userIdField.getText().toString())) {
			fragment.validateUsername();
		}
	}
}
