/*
 * Handles the send-code button: the typed code goes to the presenter only if PinGenerator accepts
 * it.
 */
package com.selmevo.mobile.registration.handler;

import android.view.View;

import com.selmevo.mobile.R;
import com.selmevo.mobile.registration.PinGenerator;

class VerifyCodeClickListener implements View.OnClickListener {
    final RegistrationNumberFragment fragment;

    VerifyCodeClickListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = fragment.verificationCodeInput.getText().toString();
        if (PinGenerator.isValid(code)) {
            // Step 9 is set before startRegistration, so the screen is already on that step when
            // the request starts.
            fragment.stepController.setState(9);
            fragment.registrationPresenter.startRegistration(fragment.getNormalizedNumber(), fragment.getSelectedCountryCode(), code, fragment.updatingNumber);
        }
        else {
            // A rejected code only sets an error on the field; no request is sent and the step
            // stays unchanged.
            fragment.verificationCodeInput.setError(fragment.getText(R.string.registration_invalid_verification_code));
        }
    }
}
