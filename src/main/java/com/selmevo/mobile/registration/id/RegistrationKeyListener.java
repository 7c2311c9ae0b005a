/*
 * Lets the keyboard's Send, Done or Go action on the sign-up form act like a tap on vippieButton
 * and consumes the action. Other actions return false and keep the default handling.
 */
package com.selmevo.mobile.registration.id;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegistrationKeyListener implements TextView.OnEditorActionListener {
	final SignUpFragment fragment;

	RegistrationKeyListener(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
				actionId == EditorInfo.IME_ACTION_GO) {
			fragment.vippieButton.performClick();
			return true;
		}
		return false;
	}
}
