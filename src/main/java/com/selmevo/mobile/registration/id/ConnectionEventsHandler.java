/*
 * Receives connection events for the login fragment and turns the ones it handles into runnables
 * given to the fragment's helper with a tag. A connection error becomes a connection-problem toast
 * and a bad deactivation becomes a toast. SMS pending becomes a move of the state machine to state
 * 3, and an existing account becomes a call that shows that account. Each runnable keeps a
 * reference back to this handler and reaches the fragment through it.
 */
package com.selmevo.mobile.registration.id;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;
import com.selmevo.mobile.registration.handler.ConnectionListener;

/**
 * Callbacks handler for connection task
 *
 */
class ConnectionEventsHandler implements ConnectionListener {
	/**
	 * Only onConnectionError, onBadlyDeactivatedAccount, onSmsPending and onAccountAlreadyExists react. All other connection events are
	 * ignored.
	 */
	final LoginFragment fragment;

	ConnectionEventsHandler(LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void onConnectionError() {
		// The toast text is looked up only when the runnable runs, so it comes from the fragment's
		// resources at that time.
		fragment.helper.post(new ConnectionProblemToast(this), "onConnectionError");
	}

	@Override
	public void onBadlyDeactivatedAccount() {
		// Reported to the user as a bad-deactivation message.
		fragment.helper.post(new BadDeactivationToast(this), "onConnectionError");
	}

	@Override
	public void onSmsPending() {
		// SMS pending shows no message. ActivateAccountRunnable only sets the fragment's state
		// machine to 3.
		fragment.helper.post(new ActivateAccountRunnable(this), "onConnectionError");
	}

	@Override
	public void onAccountAlreadyExists(AccountInfo accountInfo, AccountCredentials accountCredentials,
						  String username, String sipPassword) {
		// All four values are captured in the runnable now. The SIP password is only transformed
		// later, inside ActivationResultRunnable.
		fragment.helper.post(new ActivationResultRunnable(this, accountInfo, accountCredentials, username, sipPassword), "onConnectionError");
	}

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
	public void onApiErrorSmsSentError() {
	}

	@Override
	public void onTooManyAuthorizationAttempts() {
	}

	@Override
	public void onUnknownEvent() {
	}

	@Override
	public void onAccountActivated(AccountInfo accountInfo, AccountCredentials accountCredentials, String countryCode, String phoneNumber) {
	}
}
