/*
 * Lets the keyboard's Send, Done or Go action on the sign-up form act like a tap on the Next
 * button.
 */
package com.selmevo.mobile.registration.id;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ConfirmKeyListener implements TextView.OnEditorActionListener {
	final SignUpFragment fragment;

	ConfirmKeyListener(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
				actionId == EditorInfo.IME_ACTION_GO) {
			fragment.nextButton.performClick();
			// Returning true consumes the action so the keyboard skips its default handling. Any
			// other action, such as Next, returns false and keeps the default.
			return true;
		}
		return false;
	}
}
