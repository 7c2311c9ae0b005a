/*
 * Runs a login by id off the main thread. It posts the authorize form to the API server and, when
 * the reply is empty or the request throws, falls back to the handler's platform code. It then
 * hands the outcome to the handler. The listener's onStart is called on this worker thread before
 * the request is sent.
 */
package com.selmevo.mobile.registration.id;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.util.Logger;

import java.util.List;

class IdLoginThread extends Thread {
	final RegistrationClient registrationHandler;
	final String userId;
	final String password;
	final String countryCode;

	IdLoginThread(RegistrationClient registrationHandler, String userId, String password, String countryCode) {
		this.registrationHandler = registrationHandler;
		this.userId = userId;
		this.password = password;
		this.countryCode = countryCode;
	}

	@Override
	public void run() {
		List params = this.registrationHandler.buildAuthorizeParams(this.userId, this.password);
		// params hold the password, so they are not logged
		Logger.debug("RegistrationHandler: id login");
		this.registrationHandler.listener.onStart();
		FormPostClient client = new FormPostClient();
		String result;
		try {
			String url = VippieApplication.getApiServer().buildUrl(this.registrationHandler.authorizePath);
			result = client.execute(params, url);
			if (StringUtils.isEmpty(result)) {
				result = this.registrationHandler.getPlatformCode();
			}
		} catch (Exception e) {
			Logger.warn("Error sending login by id request ", e);
			result = this.registrationHandler.getPlatformCode();
		}
		// Length decides the outcome: a result longer than three characters goes to
		// onAuthorizeSuccess, while one of three characters or fewer goes to onAuthorizeResponse
		// as a result code. For example, a four-character reply counts as success and a
		// three-character reply does not.
		if (result.length() > 3) {
			this.registrationHandler.onAuthorizeSuccess(result, this.userId, this.password, this.countryCode);
		} else {
			this.registrationHandler.onAuthorizeResponse(result, this.userId, this.password, this.countryCode);
		}
	}
}
