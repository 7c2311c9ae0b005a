package com.selmevo.mobile.registration.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The on-net account the server hands out: login "l" and password "p", read as the off-net one is.
 */
public class AccountInfo extends AccountCredentials {

	public AccountInfo(String login, String password) {
		super(login, password);
	}

	public AccountInfo(JSONObject onNet) throws JSONException {
		super(onNet);
	}
}
