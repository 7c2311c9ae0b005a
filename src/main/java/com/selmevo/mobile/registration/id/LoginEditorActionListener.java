/*
 * Turns the keyboard's Next action into a tap on the password button, but only while the login
 * state machine is in state 1.
 */
package com.selmevo.mobile.registration.id;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginFragment fragment;

	LoginEditorActionListener(LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// on "next" in step 1, click the password button
		if (actionId == EditorInfo.IME_ACTION_NEXT && fragment.stateMachine.getState() == 1) {
			fragment.passwordButton.performClick();
			return true;
		}
		// Any other action, or Next in another state, returns false so the keyboard's default
		// handling runs.
		return false;
	}
}
