/*
 * Click handler for the lost-password link that opens the reset URL from the string resources in
 * any app able to view it.
 */
package com.selmevo.mobile.registration.id;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

/**
 * Opens the password-reset page in the browser.
 */
class PasswordLostClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	PasswordLostClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		try {
			// The listener is tied to the fragment, which starts the activity and supplies the URL
			// string.
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.registration_password_reset_url))));
		} catch (ActivityNotFoundException e) {
			Logger.error("LoginFragment: no browser for the password reset", e);
		}
	}
}
