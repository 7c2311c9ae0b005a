/*
 * Receives registration events from the RegistrationHandler built in initPresenter and turns most
 * of them into Runnables. Each Runnable is handed to fragment.helper.post, tagged with the
 * callback's name. Each Runnable keeps this handler as parent and reaches the fragment, its step
 * controller and views through parent.fragment, so event data is copied into the Runnable's fields
 * first. onCallbackOffered is the only event handled in place. onSuccessIgnored, onCancelled and
 * onUnknownEvent do nothing.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;

class RegistrationEventHandler implements ConnectionListener {

    /**
     * The fragment these events update; the Runnables read it as parent.fragment.
     */
    final RegistrationNumberFragment fragment;

    RegistrationEventHandler(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onAccountAlreadyExists(AccountInfo accountInfo, AccountCredentials credentials, String phoneNumber, String verificationCode) {
        // Arguments are reordered to number, code, account, credentials to fit the Runnable's
        // constructor.
        fragment.helper.post(new AccountExistsRunnable(this, phoneNumber, verificationCode, accountInfo, credentials), "onAccountAlreadyExists");
    }


    @Override
    public void onBadlyDeactivatedAccount() {
        fragment.helper.post(new BadlyDeactivatedRunnable(this), "onBadlyDeactivatedAccount");
    }

    @Override
    public void onApiErrorSmsSentError() {
        fragment.helper.post(new ApiErrorSmsRunnable(this), "onApiErrorSmsSentError");
    }

    @Override
    public void onWrongNumberSmsSentError() {
        fragment.helper.post(new WrongNumberSmsRunnable(this), "onWrongNumberSmsSentError");
    }

    @Override
    public void onBlacklistedNumberSmsSentError() {
        fragment.helper.post(new BlacklistedNumberRunnable(this), "onBlacklistedNumberSmsSentError");
    }

    @Override
    public void onConnectionError() {
        fragment.helper.post(new ConnectionErrorRunnable(this), "onConnectionError");
    }

    /**
     * Success with nothing to show, cancellation and unknown events leave the screen as it is.
     */
    @Override
    public void onSuccessIgnored() {}

    @Override
    public void onCancelled() {}

    @Override
    public void onTooManySmsRequests() {
        fragment.helper.post(new TooManySmsRunnable(this), "onTooManySmsRequests");
    }

    @Override
    public void onWrongAuthorizationCode() {
        fragment.helper.post(new WrongAuthorizationCodeRunnable(this), "onWrongAuthorizationCode");
    }

    @Override
    public void onTooManyAuthorizationAttempts() {
        fragment.helper.post(new TooManyAuthorizationRunnable(this), "onTooManyAuthorizationAttempts");
    }

    @Override
    public void onSmsState(final Boolean state) {
        // SmsStateRunnable chooses state 2 for true and the callback dialog for false.
        fragment.helper.post(new SmsStateRunnable(this, state) , "onSmsState");
    }


    @Override
    public void onSmsPending() {
        fragment.helper.post(new SmsPendingRunnable(this), "onSmsPending");
    }

    @Override
    public void onAccountActivated(AccountInfo accountInfo, AccountCredentials credentials, String phoneNumber, String verificationCode) {
        fragment.helper.post(new AccountActivatedRunnable(this, phoneNumber, verificationCode, accountInfo, credentials), "onAccountActivated");
    }

    @Override
    public void onCallbackOffered() {
        // Runs directly, not through helper.post. Setting the flag first makes later taps on the
        // never-got-code text open the verify-code dialog instead of the callback offer.
        fragment.callbackEnabled = true;
        fragment.showVerifyCodeDialog();
    }

    @Override
    public void onFeedbackSent(boolean success) {
        fragment.helper.post(new FeedbackToastRunnable(this, success), "onFeedbackSent");
    }

    @Override
    public void onCallbackStarted() {
        fragment.helper.post(new CallbackStartedRunnable(this), "onCallbackStarted");
    }

    @Override
    public void onAccountActivationError() {
        fragment.helper.post(new ActivationErrorRunnable(this), "onAccountActivationError");
    }

    @Override
    public void onAlreadyExistNumberError() {
        fragment.helper.post(new AlreadyExistNumberRunnable(this), "onAlreadyExistNumberError");
    }

    @Override
    public void onAlreadyAssignedNumberError() {
        fragment.helper.post(new AlreadyAssignedNumberRunnable(this), "onAlreadyAssignedNumberError");
    }

    @Override
    public void onUnknownEvent() {}

}
