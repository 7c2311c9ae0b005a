/*
 * Carries an existing account's details from a connection callback and, when run, shows them on
 * the login fragment.
 */
package com.selmevo.mobile.registration.id;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;
import com.selmevo.mobile.sip.SipAuth;

class ActivationResultRunnable implements Runnable {
	final ConnectionEventsHandler handler;
	final AccountInfo account;
	final AccountCredentials result;
	final String username;
	final String password;

	ActivationResultRunnable(ConnectionEventsHandler connectionEventsHandler, AccountInfo accountInfo,
							 AccountCredentials accountCredentials, String sipUsername, String sipPassword) {
		this.handler = connectionEventsHandler;
		this.account = accountInfo;
		this.result = accountCredentials;
		this.username = sipUsername;
		this.password = sipPassword;
	}

	@Override
	public void run() {
		// The fourth argument is left empty. The last argument holds SipAuth.getPassword applied
		// to the password and username, the same pattern LoginResultRunnable uses for phone-number
		// logins.
		handler.fragment.showExistingAccount(account, result, username, "", SipAuth.getPassword(password, username));
	}
}
