/*
 * Callbacks for each outcome of the phone-number flow: one method per server result or error, with
 * no return values. Only the two account callbacks carry data: the issued account, the
 * credentials, and the country code and number that were registered.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;

/**
 * The events RegistrationHandler reports for the phone-number flow.
 */
public interface ConnectionListener {

	void onFeedbackSent(boolean result);

	/**
	 * The result is a boxed Boolean, so callers may pass null as well as true or false.
	 */
	void onSmsState(Boolean isTestSucceded);

	void onCallbackOffered();

	void onCallbackStarted();

	void onSmsPending();

	void onSuccessIgnored();

	void onWrongNumberSmsSentError();

	void onAlreadyExistNumberError();

	void onWrongAuthorizationCode();

	void onTooManySmsRequests();

	void onAlreadyAssignedNumberError();

	void onAccountActivationError();

	void onCancelled();

	void onBlacklistedNumberSmsSentError();

	void onBadlyDeactivatedAccount();

	void onApiErrorSmsSentError();

	void onTooManyAuthorizationAttempts();

	void onConnectionError();

	/**
	 * Receives the same four values as onAccountActivated; the two are told apart only by which
	 * method is called.
	 */
	void onAccountAlreadyExists(AccountInfo ain, AccountCredentials acr, String countryCode, String phoneNumber);

	void onAccountActivated(AccountInfo ain, AccountCredentials acr, String countryCode, String phoneNumber);

	void onUnknownEvent();
}
