/*
 * Background threads are started with this client and the user's values, and the protected methods
 * build request form fields and turn a server reply into one LoginCallbacks outcome. Registration
 * replies and authorization replies are plain numeric codes, while a successful login carries a
 * JSON body with two accounts. The listener is fixed at construction and shared by every handler.
 */
package com.selmevo.mobile.registration.id;

import android.content.Context;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts registration and authorization threads and maps server replies to LoginCallbacks. Each
 * response handler calls onEnd last.
 */
public class RegistrationClient {
	private Context context;
	String registerPath;
	String authorizePath;
	LoginCallbacks listener = null;
	
	public RegistrationClient(Context context, LoginCallbacks listener) {
		this.registerPath = "/register.ashx";
		this.authorizePath = "/authorize.ashx";
		this.context = context;
		this.listener = listener;
	}
	
	public void registerAsync(String username, String password, String email) {
		IdRegistrationThread idRegistrationThread = new IdRegistrationThread(this, username, password, email);
		idRegistrationThread.start();
	}

	/**
	 * If the reply is not a number, code stays 0 and falls to onError. For example, "409" calls
	 * onUsedEmail with the email sent in the request, and "abc" calls onError.
	 */
	protected void onRegisterResponse(String sResponse, String username,
			String password, String email) {
		int code = 0;
		try {
			code = Integer.parseInt(sResponse);
			Logger.debug("RegistrationActivityId: register response code "+sResponse);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		switch (code) {

		case 1:
			listener.onComplete();
			break;

		case 201:
			listener.onWaitingForActivation(username, password);
			break;
		case 408:
			listener.onUsedVippieId(username);
			break;
		case 409:
			listener.onUsedEmail(email);
			break;
		case 410:
			listener.onWrongEmail(email);
			break;
		default:
			listener.onError();
			break;
		}

		listener.onEnd();
	}

	final String getPlatformCode() {
		String name = new String("001");
		return name;
	}

	/**
	 * Holds five fields: os is fixed to and, un, up and em come from the arguments, and code is
	 * fixed to -3. Because the return type is a raw List, callers get no element type check.
	 */
	protected List buildRegisterParams(String username, String password, String email) {
		List<NameValuePair> params2 = new ArrayList<NameValuePair>(5);
		params2.add(new BasicNameValuePair("os", "and"));
		params2.add(new BasicNameValuePair("un", username));
		params2.add(new BasicNameValuePair("up", password));
		params2.add(new BasicNameValuePair("em", email));
		params2.add(new BasicNameValuePair("code", "-3"));
		return params2;
	}
	
	public void authorizeAsync(String username, String password, String email) {
		IdLoginThread idLoginThread = new IdLoginThread(this, username, password, email);
		idLoginThread.start();
	}

	/**
	 * Expects on-net and off-net objects. Both accounts must be valid, or onWrongUserPass is called.
	 */
	protected void onAuthorizeSuccess(String content, String username, String pass, String email) {
		try
		{
			// getJSONObject throws JSONException when a key is missing or its value is not an
			// object, so a reply without off-net goes to onError rather than onWrongUserPass.
			JSONObject object = new JSONObject(content);

			JSONObject onObject = object.getJSONObject("on-net");
			AccountInfo freeAccount = new AccountInfo(onObject);

			JSONObject offObject = object.getJSONObject("off-net");
			AccountCredentials paidAccount = new AccountCredentials(offObject);

			// Both accounts must pass their isValid check; if either fails, the listener gets
			// onWrongUserPass even though the JSON parsed.
			if (freeAccount.isValid() && paidAccount.isValid())
				listener.onAccount(freeAccount, paidAccount, email, username);
			else
				listener.onWrongUserPass();
		} catch (JSONException e) {
			// Malformed JSON or a missing key calls onError, then onEnd below.
			Logger.error("Registration Activity login id: error or not a JsonObject "+content, e);
			listener.onError();
		}

		listener.onEnd();		
	}

	/**
	 * Parses the reply the same way as registration, so a non-numeric reply becomes 0 and calls
	 * onError. 400 and 406 both call onWrongUserPass, 445 calls onLoginDone and 451 calls
	 * onNotActivatedVippie.
	 */
	protected void onAuthorizeResponse(String sResponse, String username, String pass, String email) {
		int code = 0;
		try {
			code = Integer.parseInt(sResponse);
			Logger.debug("RegistrationActivityId: register response code "+sResponse);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		switch (code) {
		case 1:
			listener.onComplete();
			break;

		case 400:
		case 406:
			listener.onWrongUserPass();
			break;

		case 445:
			listener.onLoginDone();
			break;

		case 451:			
			listener.onNotActivatedVippie();
			break;

		default:
			listener.onError();
			break;
		}

		listener.onEnd();
	}

	/**
	 * Holds only un and up; the email passed to authorizeAsync does not go into this list.
	 */
	protected List buildAuthorizeParams(String username, String password) {		
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);		
		params.add(new BasicNameValuePair("un", username));
		params.add(new BasicNameValuePair("up", password));
		return params;
	}
}
