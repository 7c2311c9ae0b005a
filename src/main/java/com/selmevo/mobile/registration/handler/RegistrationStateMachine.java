/*
 * Drives which views of the phone-number page are visible and enabled for each state, and starts
 * or stops the code countdown as states change.
 */
package com.selmevo.mobile.registration.handler;

import android.view.View;

/**
 * Switches the phone-number page between its states: 1 number entry, 2 code expected, 7 call-back
 * started, 9 code being verified. Calls made while stopped are dropped.
 */
class RegistrationStateMachine {
	final RegistrationNumberFragment fragment;
	private boolean enabled;
	/**
	 * Starts at number entry, so the first change to a waiting state starts the countdown.
	 */
	private int state = 1;

	RegistrationStateMachine(RegistrationNumberFragment fragment) {
		this.fragment = fragment;
	}

	public void start() {
		enabled = true;
	}

	public void stop() {
		enabled = false;
	}

	public void setState(int newState) {
		// Until start() is called, or after stop(), the change is dropped entirely: neither the
		// state nor any view is touched.
		if (!enabled) return;
		int old = state;
		state = newState;
		boolean entry = newState == 1;
		boolean waiting = newState == 2 || newState == 7;
		show(fragment.phoneNumberInput, true);
		fragment.phoneNumberInput.setEnabled(entry);
		fragment.countrySpinner.setEnabled(entry);
		show(fragment.registerButton, entry);
		show(fragment.modeLabel, entry);
		show(fragment.createInfoText, entry);
		// When the page only updates the number, the email alternative stays hidden even at entry.
		show(fragment.orText, entry && !fragment.updatingNumber);
		show(fragment.useEmailButton, entry && !fragment.updatingNumber);
		show(fragment.verificationCodeRow, !entry);
		show(fragment.sendCodeButton, !entry);
		// The send button stays visible after entry, but is disabled only while a code is being
		// verified.
		fragment.sendCodeButton.setEnabled(newState != 9);
		show(fragment.backButton, !entry);
		show(fragment.codeSentText, !entry);
		show(fragment.countdownText, waiting);
		show(fragment.neverGetCodeText, false);
		// The countdown restarts only when the state changes into 2 or 7, so going 2 to 7 restarts
		// it but 2 to 2 does not; going back to 1 stops it.
		if (waiting && old != newState) {
			fragment.startCountdown();
		} else if (entry) {
			fragment.stopCountdown();
		}
	}

	private static void show(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
