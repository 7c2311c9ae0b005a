/*
 * Shows a long toast with the not-activated text on the login fragment's activity.
 * LoginEventsHandler hands it over from onNotActivatedVippie.
 */
package com.selmevo.mobile.registration.id;

import android.widget.Toast;

import com.selmevo.mobile.R;

class NotActivatedToast implements Runnable {
	final LoginEventsHandler handler;

	NotActivatedToast(LoginEventsHandler loginEventsHandler) {
		this.handler = loginEventsHandler;
	}

	@Override
	public void run() {
		Toast.makeText(handler.fragment.activity, handler.fragment.getText(R.string.registration_not_activated), Toast.LENGTH_LONG).show();
	}
}
