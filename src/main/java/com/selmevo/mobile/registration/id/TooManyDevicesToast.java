/*
 * Shows a long toast whose too-many-devices text has the app name filled into its format argument.
 * LoginEventsHandler hands it over from onLoginDone.
 */
package com.selmevo.mobile.registration.id;

import android.widget.Toast;

import com.selmevo.mobile.R;

class TooManyDevicesToast implements Runnable {
	final LoginEventsHandler handler;

	TooManyDevicesToast(LoginEventsHandler loginEventsHandler) {
		this.handler = loginEventsHandler;
	}

	@Override
	public void run() {
		String text = handler.fragment.getString(R.string.registration_too_many_devices, handler.fragment.getString(R.string.app_name));
		Toast.makeText(handler.fragment.activity, text, Toast.LENGTH_LONG).show();
	}
}
