/*
 * Declares the events a login or sign-up request reports, on top of RegistrationListener.
 * LoginEventsHandler and VippieIdEventsHandler implement it for the login and sign-up fragments,
 * and each reacts to a different subset.
 */
package com.selmevo.mobile.registration.id;

import com.selmevo.mobile.registration.RegistrationListener;
import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;

/**
 * Registration listener class for Vippie Id callbacks
 */
public interface LoginCallbacks extends RegistrationListener {

	/**
	 * On login process finish with everything okay
	 */
	void onAccount(AccountInfo account, AccountCredentials credentials, String username, String pass);

	void onUsedVippieId(String vipId);

	void onWaitingForActivation(String vipId, String userPass);

	void onUsedEmail(String email);

	void onWrongEmail(String email);

	void onWrongUserPass();

	void onNotActivatedVippie();

	void onLoginDone();

	/**
	 * onStart and onEnd bracket a request. Both handlers show a progress dialog on start and hide
	 * it on end.
	 */
	void onEnd();

	void onStart();
}
