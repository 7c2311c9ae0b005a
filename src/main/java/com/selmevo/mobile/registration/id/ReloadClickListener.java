/*
 * Asks the sign-up fragment's listener to toggle its mode on each click, whichever view was
 * tapped.
 */
package com.selmevo.mobile.registration.id;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final SignUpFragment fragment;

	ReloadClickListener(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.toggleMode();
	}
}
