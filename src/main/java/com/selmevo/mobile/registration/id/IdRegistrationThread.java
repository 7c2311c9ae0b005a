/*
 * Runs a registration by id off the main thread. It posts the register form, built from id,
 * password and country code, to the API server and passes the reply to onRegisterResponse. An
 * empty reply or any exception is replaced by the handler's platform code, so the handler gets a
 * result even when the request fails.
 */
package com.selmevo.mobile.registration.id;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.util.Logger;

import java.util.List;

class IdRegistrationThread extends Thread {
	final RegistrationClient registrationHandler;
	final String userId;
	final String password;
	final String countryCode;

	IdRegistrationThread(RegistrationClient registrationHandler, String userId, String password, String countryCode) {
		this.registrationHandler = registrationHandler;
		this.userId = userId;
		this.password = password;
		this.countryCode = countryCode;
	}

	@Override
	public void run() {
		List params = this.registrationHandler.buildRegisterParams(this.userId, this.password, this.countryCode);
		// params hold the password, so they are not logged
		Logger.debug("RegistrationHandler: id registration");
		// onStart fires on this worker thread, before the network call is made.
		this.registrationHandler.listener.onStart();
		FormPostClient client = new FormPostClient();
		String resultCode;
		try {
			String url = VippieApplication.getApiServer().buildUrl(this.registrationHandler.registerPath);
			resultCode = client.execute(params, url);
			if (StringUtils.isEmpty(resultCode)) {
				resultCode = this.registrationHandler.getPlatformCode();
			}
		} catch (Exception e) {
			Logger.warn("Error sending registration by id request ", e);
			resultCode = this.registrationHandler.getPlatformCode();
		}
		// Unlike the login thread, every result goes to the same callback, whatever its length.
		this.registrationHandler.onRegisterResponse(resultCode, this.userId, this.password, this.countryCode);
	}
}
