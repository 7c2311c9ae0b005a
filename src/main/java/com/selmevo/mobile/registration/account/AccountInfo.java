package com.selmevo.mobile.registration.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The on-net account the server hands out: login "l" and password "p".
 */
public class AccountInfo {

	private final String login;
	private final String password;

	public AccountInfo(String login, String password) {
		this.login = login;
		this.password = password;
	}

	public AccountInfo(JSONObject onNet) throws JSONException {
		this(onNet.getString("l"), onNet.optString("p", ""));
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
		return "AccountInfo[" + login + "]";
	}
}
