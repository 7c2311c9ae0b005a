/*
 * Switches the sign-up fragment between its two form steps by showing and hiding rows and buttons.
 * It ignores every request until it is enabled.
 */
package com.selmevo.mobile.registration.id;

import android.view.ViewGroup;

class RegistrationStepController {
	final SignUpFragment fragment;
	/** state machine control */
	private boolean enabled;
	private int currentStep;

	RegistrationStepController(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
		// Starts disabled, so showStep calls made before enable() change nothing, including
		// currentStep.
		this.enabled = false;
		currentStep = 1;
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	public void showStep(int step) {
		// While disabled the step is not recorded either, so a later enable() does not replay it.
		if (!enabled) return;

		// The step is stored before the switch. A value other than 1 or 2 is therefore still
		// recorded, even though no view changes.
		this.currentStep = step;

		switch (step) {
		// Step 1 shows email and country entry with Next, the "or" text and the use-number button.
		// The user id, both password rows, terms and vippieButton stay hidden.
		case 1:
			fragment.countryRow.setVisibility(ViewGroup.VISIBLE);
			fragment.userIdRow.setVisibility(ViewGroup.GONE);
			fragment.passwordRow.setVisibility(ViewGroup.GONE);
			fragment.confirmPasswordRow.setVisibility(ViewGroup.GONE);
			fragment.emailRow.setVisibility(ViewGroup.VISIBLE);
			fragment.vippieButton.setVisibility(ViewGroup.GONE);
			fragment.nextButton.setVisibility(ViewGroup.VISIBLE);
			fragment.backButton.setVisibility(ViewGroup.GONE);
			fragment.orText.setVisibility(ViewGroup.VISIBLE);
			fragment.useNumberButton.setVisibility(ViewGroup.VISIBLE);
			fragment.termsLayout.setVisibility(ViewGroup.GONE);
			fragment.emailText.setVisibility(ViewGroup.VISIBLE);
			break;
		// Step 2 is the exact inverse of step 1 for all twelve views. It shows the user id, both
		// password rows, vippieButton, Back and terms.
		case 2:
			fragment.countryRow.setVisibility(ViewGroup.GONE);
			fragment.userIdRow.setVisibility(ViewGroup.VISIBLE);
			fragment.passwordRow.setVisibility(ViewGroup.VISIBLE);
			fragment.confirmPasswordRow.setVisibility(ViewGroup.VISIBLE);
			fragment.emailRow.setVisibility(ViewGroup.GONE);
			fragment.vippieButton.setVisibility(ViewGroup.VISIBLE);
			fragment.nextButton.setVisibility(ViewGroup.GONE);
			fragment.backButton.setVisibility(ViewGroup.VISIBLE);
			fragment.orText.setVisibility(ViewGroup.GONE);
			fragment.useNumberButton.setVisibility(ViewGroup.GONE);
			fragment.termsLayout.setVisibility(ViewGroup.VISIBLE);
			fragment.emailText.setVisibility(ViewGroup.GONE);
			break;
		// Any other value leaves every view as it was.
		default:
			break;
		}
	}
}
