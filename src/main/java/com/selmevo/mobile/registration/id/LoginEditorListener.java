/*
 * Routes the keyboard's send, done and go actions through the fragment's password button with
 * performClick, so that button's own click handler does the work; returning true consumes the
 * action, while false leaves any other action to its default handling.
 */
package com.selmevo.mobile.registration.id;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// Submits the login when the keyboard action is send, done or go
class LoginEditorListener implements TextView.OnEditorActionListener
{
	final LoginFragment loginFragment;

	LoginEditorListener(LoginFragment loginFragment)
	{
		this.loginFragment = loginFragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event)
	{
		if ((actionId == EditorInfo.IME_ACTION_SEND)
				|| (actionId == EditorInfo.IME_ACTION_DONE)
				|| (actionId == EditorInfo.IME_ACTION_GO))
		{
			loginFragment.passwordButton.performClick();
			return true;
		}
		return false;
	}
}
