package com.selmevo.mobile.registration.handler;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Counts down the wait for the activation code; when it runs out the "never got a code" link
 * shows.
 */
class ActivationCountdown extends CountDownTimer {
	final RegistrationNumberFragment fragment;

	ActivationCountdown(RegistrationNumberFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		fragment.countdownText.setText(String.valueOf(millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		fragment.countdownText.setVisibility(View.GONE);
		fragment.neverGetCodeText.setVisibility(View.VISIBLE);
	}

	/** Stops the count and clears its text. */
	void finish() {
		cancel();
		fragment.countdownText.setText("");
	}
}
