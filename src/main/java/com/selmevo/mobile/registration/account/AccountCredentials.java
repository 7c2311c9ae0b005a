/*
 * Holds the off-net SIP login and password, built directly or from the server's JSON.
 */
package com.selmevo.mobile.registration.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The off-net SIP account the server hands out: login "l" and password "p".
 */
public class AccountCredentials {

	private final String login;
	private final String password;

	public AccountCredentials(String login, String password) {
		this.login = login;
		this.password = password;
	}

	public AccountCredentials(JSONObject offNet) throws JSONException {
		// getString throws when "l" is missing; a missing "p" becomes "", which isValid rejects.
		this(offNet.getString("l"), offNet.optString("p", ""));
	}

	public boolean isValid() {
		return login != null && login.length() > 0 && password != null && password.length() > 0;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public String toString() {
		// Only the login is printed, which keeps the password out of logs.
		return getClass().getSimpleName() + "[" + login + "]";
	}
}
