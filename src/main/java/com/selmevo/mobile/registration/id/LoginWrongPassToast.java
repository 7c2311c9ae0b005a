/*
 * Shows a long toast with the wrong-user-or-password text on the login fragment's activity.
 * LoginEventsHandler hands it over from onWrongUserPass.
 */
package com.selmevo.mobile.registration.id;

import android.widget.Toast;

import com.selmevo.mobile.R;

class LoginWrongPassToast implements Runnable {
	final LoginEventsHandler handler;

	LoginWrongPassToast(LoginEventsHandler loginEventsHandler) {
		this.handler = loginEventsHandler;
	}

	@Override
	public void run() {
		Toast.makeText(handler.fragment.activity, handler.fragment.getText(R.string.registration_wrong_user_pass), Toast.LENGTH_LONG).show();
	}
}
