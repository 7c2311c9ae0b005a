/*
 * Holds the login screen's step and shows or hides the fragment's views to match it. Any call to
 * setState before markReady is dropped: the state is not stored and no view changes, so markReady
 * must come after the fragment's views are bound. setExtraVisible only records a flag, and the
 * country code view follows it on the next accepted setState.
 */
package com.selmevo.mobile.registration.id;

import android.view.View;

class LoginStateController {
	final LoginFragment loginFragment;
	/**
	 * Starts at 1. Only 1, 2 and 3 change the three rows; any other value is stored and still
	 * updates the country code view, but leaves the rows as they were.
	 */
	private int state;
	private boolean extraVisible;
	private boolean ready;
	
	LoginStateController(LoginFragment loginFragment)
	{
		this.loginFragment = loginFragment;
		ready = false;
		state = 1;
		extraVisible = false;
	}
	
	public void markReady()
	{
		this.ready = true;
	}
	
	public int getState() {
		return state;
	}

	public void setState(int newState) {
		if (ready) {
			this.state = newState;

			updateExtraVisibility();

			switch (newState) {
			case 1:
				loginFragment.passwordRow.setVisibility(View.GONE);
				loginFragment.termsLayout.setVisibility(View.GONE);
				loginFragment.passwordLostContainer.setVisibility(View.GONE);
				break;

			case 2:
				loginFragment.passwordRow.setVisibility(View.VISIBLE);
				loginFragment.termsLayout.setVisibility(View.GONE);
				loginFragment.passwordLostContainer.setVisibility(View.VISIBLE);
				break;

			case 3:
				loginFragment.passwordRow.setVisibility(View.VISIBLE);
				loginFragment.termsLayout.setVisibility(View.GONE);
				loginFragment.passwordLostContainer.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private void updateExtraVisibility() {
		if (extraVisible)
			loginFragment.countryCodeText.setVisibility(View.VISIBLE);
		else
			loginFragment.countryCodeText.setVisibility(View.GONE);
	}

	public void setExtraVisible(boolean extraVisible) {
		this.extraVisible = extraVisible;
	}
}
