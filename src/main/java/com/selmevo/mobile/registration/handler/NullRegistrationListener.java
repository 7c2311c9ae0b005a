/*
 * Implements every ConnectionListener callback as a no-op. RegistrationHandler installs it when
 * constructed without a listener, so its many listener calls, made from worker threads, run
 * without null checks and have no effect.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;

class NullRegistrationListener implements ConnectionListener {
    final RegistrationHandler owner;

    NullRegistrationListener(RegistrationHandler registrationHandler) {
        owner = registrationHandler;
    }

    /**
     * Feedback results from FeedbackThread are dropped here.
     */
    @Override
    public void onFeedbackSent(boolean result) {

    }

    @Override
    public void onSmsState(Boolean isTestSucceded) {

    }

    @Override
    public void onCallbackOffered() {

    }

    @Override
    public void onCallbackStarted() {

    }

    @Override
    public void onSmsPending() {

    }

    @Override
    public void onSuccessIgnored() {

    }

    @Override
    public void onWrongNumberSmsSentError() {

    }

    @Override
    public void onAlreadyExistNumberError() {

    }

    @Override
    public void onWrongAuthorizationCode() {

    }

    @Override
    public void onTooManySmsRequests() {

    }

    @Override
    public void onAlreadyAssignedNumberError() {

    }

    @Override
    public void onAccountActivationError() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onBlacklistedNumberSmsSentError() {

    }

    @Override
    public void onBadlyDeactivatedAccount() {

    }

    @Override
    public void onApiErrorSmsSentError() {

    }

    @Override
    public void onTooManyAuthorizationAttempts() {

    }

    /**
     * Connection failures, including the default "001" reply, are ignored.
     */
    @Override
    public void onConnectionError() {

    }

    /**
     * Login results with valid account data are discarded, although the handler still stores state
     * 1100 for the number.
     */
    @Override
    public void onAccountAlreadyExists(AccountInfo ain, AccountCredentials acr, String countryCode, String phoneNumber) {

    }

    /**
     * Activation is discarded, while applyAndSave still saves state 1100 under the number's key.
     */
    @Override
    public void onAccountActivated(AccountInfo ain, AccountCredentials acr, String countryCode,
            String codeSMSPending) {

    }

    @Override
    public void onUnknownEvent() {

    }
}
