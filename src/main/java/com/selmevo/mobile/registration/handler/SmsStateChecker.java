/*
 * Polls the server once for the registration SMS state. check posts the UDID to /ds.ashx, and a
 * reply longer than three characters is parsed as JSON into an SmsState that is handed to the
 * callback.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsStateChecker {
    private SmsStateListener callback;

    public SmsStateChecker(SmsStateListener smsCallback) {
        callback = smsCallback;
    }

    public void check(String udid) {
        FormPostClient httpClient;
        List postData = new ArrayList(1);
        postData.add(new BasicNameValuePair("udid", udid));
        String smsStatePost = "";
        httpClient = new FormPostClient();
        try {
            String url = VippieApplication.getApiServer().buildUrl("/ds.ashx");
            smsStatePost = httpClient.execute(postData, url);
        } catch (Exception ex) {
            Logger.error("Error sending registration set one request ", ex);
            // A failed request reports code -1, which RegistrationHandler.handleSmsState treats
            // like any unlisted code and answers by scheduling another check. smsStatePost stays
            // empty, so nothing is parsed afterwards.
            reportError(udid);
        }
        // A reply of three characters or fewer produces no callback, so no further check is
        // scheduled from it.
        if (smsStatePost.length() > 3) { // state object is returned
            parseResponse(smsStatePost, udid);
        }
    }

    private void parseResponse(String src, String udid) {
        try {
            JSONObject response = new JSONObject(src);
            String state = response.getString("s");
            int code = Integer.parseInt(response.getString("c"));
            callback.onStateChecked(udid, new SmsState(this, state, code));
        } catch (JSONException ex) {
            // A JSON error is only logged; with no callback made, the polling chain ends here.
            Logger.debug("RegistrationSmsStateCheck: error or not a JsonObject " + src);
            ex.printStackTrace();
        }
    }

    private void reportError(String udid) {
        callback.onStateChecked(udid, new SmsState(this, "error", -1));
    }

}
