/*
 * Runs registration step one on a background thread. It posts the number, country code, UDID and
 * verification code, then passes the reply to RegistrationHandler.handleStepOneResponse. That
 * method either parses an account configuration or maps a numeric status to listener events and
 * saved state.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.AccountFormPostClient;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.util.Logger;

import java.util.List;

class StepOneThread extends Thread {
    final RegistrationHandler owner;
    final String phoneNumber;
    final String countryCode;
    final String verificationCode;
    final boolean useSpn;

    StepOneThread(RegistrationHandler handler, String phoneNumber, String countryCode, String verificationCode,
            boolean useSpn) {
        this.owner = handler;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        this.verificationCode = verificationCode;
        this.useSpn = useSpn;
    }

    @Override
    public void run() {
        List postData = owner.buildStepOneParams(phoneNumber, countryCode, owner.udid, verificationCode);
        Logger.debug("RegistrationHandler: step 1" + postData.toString());
        FormPostClient httpClient;
        String url;
        // useSpn picks both the client type and the endpoint: AccountFormPostClient with
        // /spn.ashx, or the plain FormPostClient with /register.ashx.
        if (useSpn) {
            httpClient = new AccountFormPostClient();
            url = VippieApplication.getApiServer().buildUrl(
                    "/spn.ashx");
        } else {
            httpClient = new FormPostClient();
            url = VippieApplication.getApiServer().buildUrl(
                    "/register.ashx");
        }
        String serverResponse;
        try {
            serverResponse = httpClient.execute(postData, url);
            if (StringUtils.isEmpty(serverResponse)) {
                // Empty replies and exceptions both become "001", so the handler always gets a
                // string and reports a connection error (code 1).
                serverResponse = owner.defaultResponseCode();
            }
        } catch (Exception ex) {
            Logger.error("Error sending registration set one request ", ex);
            serverResponse = owner.defaultResponseCode();
        }
        owner.handleStepOneResponse(phoneNumber, countryCode, serverResponse);
    }
}
