/*
 * Shows an existing account on the login fragment after a successful login. How the password is
 * passed depends on the kind of user id typed.
 */
package com.selmevo.mobile.registration.id;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;
import com.selmevo.mobile.sip.SipAuth;

class LoginResultRunnable implements Runnable {
	final LoginEventsHandler listener;
	final AccountInfo account;
	final AccountCredentials result;
	final String username;
	final String password;

	LoginResultRunnable(LoginEventsHandler loginEventsHandler, AccountInfo accountInfo, AccountCredentials accountCredentials,
						String sipUsername, String sipPassword) {
		this.listener = loginEventsHandler;
		this.account = accountInfo;
		this.result = accountCredentials;
		this.username = sipUsername;
		this.password = sipPassword;
	}

	@Override
	public void run() {
		// if phone number, generate sip credentials from user name and user password
		if (!listener.fragment.isPhoneNumber()) {
			listener.fragment.showExistingAccount(account, result, username, password, "");
		} else {
			listener.fragment.showExistingAccount(account, result, username, "", SipAuth.getPassword(password, username));
		}
	}
}
