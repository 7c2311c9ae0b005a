/*
 * Empties both password fields and returns the sign-up form to step 1.
 */
package com.selmevo.mobile.registration.id;

import android.view.View;

class ClearFormClickListener implements View.OnClickListener {
	final SignUpFragment fragment;

	ClearFormClickListener(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
	}

	/**
	 * showStep does nothing while the step controller is disabled. In that case only the fields
	 * are cleared and the visible step stays as it was.
	 */
	@Override
	public void onClick(View v) {
		// clear fields
		fragment.passwordField.setText("");
		fragment.confirmPasswordField.setText("");
		// jump to step 1
		fragment.stateMachine.showStep(1);
	}
}
