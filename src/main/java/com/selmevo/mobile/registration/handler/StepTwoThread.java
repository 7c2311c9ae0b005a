/*
 * Runs registration step two on a background thread. It generates a PIN, posts it with the
 * verification code and device details, and routes the reply to one of three RegistrationHandler
 * paths. A reply longer than three characters is an account configuration, "200" means the stored
 * app settings are used, and anything else is an error code.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.AccountFormPostClient;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.registration.PinGenerator;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.util.Logger;

import java.util.List;

class StepTwoThread extends Thread {
    final RegistrationHandler owner;
    final String phoneNumber, countryCode, verificationCode;
    final boolean useSpn;

    StepTwoThread(RegistrationHandler handler, String pn, String cc, String code, boolean isSpn) {
        owner = handler;
        phoneNumber = pn;
        countryCode = cc;
        verificationCode = code;
        useSpn = isSpn;
    }

    @Override
    public void run() {

        // The same PIN is sent to the server and also passed to parseStepOneConfig, where it is
        // stored with the on-net value.
        String pin = PinGenerator.generate();
        List postData = owner.buildStepTwoParams(pin, owner.udid, phoneNumber, countryCode, verificationCode);
        // the request carries the pin and code, so only the number is logged
        Logger.debug("RegistrationHandler step 2: " + countryCode + phoneNumber);
        FormPostClient httpClient;
        String url;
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
            // a longer response carries account configuration, keep it out of the log
            Logger.debug("response: "
                    + (serverResponse != null && serverResponse.length() > 3 ? "<config>" : serverResponse));
            if (StringUtils.isEmpty(serverResponse)) {
                // Empty or failed replies become "001", which handleStepTwoResponse parses as 1,
                // giving onAccountActivationError and then onConnectionError.
                serverResponse = owner.defaultResponseCode();
            }
        } catch (Exception ex) {
            Logger.error("Error sending registration set one request ", ex);
            serverResponse = owner.defaultResponseCode();
        }
        if (serverResponse.length() > 3) { // config is returned
            owner.parseStepOneConfig(pin, serverResponse, countryCode, phoneNumber);
        } else if ("200".equals(serverResponse.trim())) { // end
            // The phone number is passed as the second argument, so the activation state is saved
            // under countryCode + phoneNumber, the key that register reads.
            owner.applyAppConfig(countryCode, phoneNumber);
        } else {
            owner.handleStepTwoResponse(serverResponse);
        }
    }
}
