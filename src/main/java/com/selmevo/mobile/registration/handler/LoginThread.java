/*
 * Runs a login request on a background thread. It posts the step-one fields with the code "0" to
 * /register.ashx and hands the reply to RegistrationHandler.handleStepOneResponse, which parses
 * either an account configuration or a numeric status.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.util.Logger;

import java.util.List;

class LoginThread extends Thread {
    final RegistrationHandler owner;
    final String phoneNumber;
    final String countryCode;

    LoginThread(RegistrationHandler handler, String phoneNumber, String countryCode) {
        this.owner = handler;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
    }

    @Override
    public void run() {
        List postData = owner.buildStepOneParams(phoneNumber, countryCode, owner.udid, "0");
        Logger.debug("RegistrationHandler: login" + postData.toString());
        FormPostClient httpClient;
        String url;
        httpClient = new FormPostClient();
        url = VippieApplication.getApiServer().buildUrl(
                "/register.ashx");
        String serverResponse;
        try {
            serverResponse = httpClient.execute(postData, url);
            if (StringUtils.isEmpty(serverResponse)) {
                // An empty reply or any exception becomes the default "001", which the handler
                // reads as code 1 and reports as a connection error.
                serverResponse = owner.defaultResponseCode();
            }
        } catch (Exception ex) {
            Logger.error("Error sending login set one request ", ex);
            serverResponse = owner.defaultResponseCode();
        }
        owner.handleStepOneResponse(phoneNumber, countryCode, serverResponse);
    }
}
