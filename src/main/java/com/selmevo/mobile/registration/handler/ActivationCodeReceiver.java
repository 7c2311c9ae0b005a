/*
 * Copies an activation code carried by an incoming broadcast into the number page's code field, so
 * the user need not type it.
 */
package com.selmevo.mobile.registration.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmevo.mobile.sms.SmsReceiver;

/**
 * Puts an activation code caught from an SMS into the code field.
 */
class ActivationCodeReceiver extends BroadcastReceiver {
	final RegistrationNumberFragment fragment;

	ActivationCodeReceiver(RegistrationNumberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String code = intent.getStringExtra(SmsReceiver.EXTRA_CODE);
		// A broadcast without the code extra is ignored and leaves whatever the user already typed
		// in the field.
		if (code != null) {
			fragment.verificationCodeInput.setText(code);
		}
	}
}
