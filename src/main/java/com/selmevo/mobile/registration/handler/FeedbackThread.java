/*
 * Sends a feedback form on a background thread. The phone number, UDID, email, OS version, device
 * name and app version are posted to the API's /nc.ashx endpoint. The owner's current listener
 * then learns through onFeedbackSent whether the post worked.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class FeedbackThread extends Thread {
    final RegistrationHandler owner;
    final String phoneNumber, udid, email;

    FeedbackThread(RegistrationHandler handler, String pn, String uid, String mail) {
        owner = handler;
        phoneNumber = pn;
        udid = uid;
        email = mail;
    }

    @Override
    public void run() {
        List postData = new ArrayList(6);
        postData.add(new BasicNameValuePair("pn", phoneNumber));
        postData.add(new BasicNameValuePair("os", "and"));
        postData.add(new BasicNameValuePair("osvn", android.os.Build.VERSION.RELEASE));
        postData.add(new BasicNameValuePair("d", android.os.Build.DEVICE));
        postData.add(new BasicNameValuePair("vvn", VippieApplication.getVersionName()));
        postData.add(new BasicNameValuePair("udid", udid));
        postData.add(new BasicNameValuePair("em", email));

        FormPostClient httpClient = new FormPostClient();
        try {
            String url = VippieApplication.getApiServer().buildUrl("/nc.ashx");
            String serverResponse = httpClient.execute(postData, url);
            Logger.debug("FeedbackActivity: feedback send response" + serverResponse);
            // Only a reply exactly equal to "200" counts as success; any other text, including an
            // empty one, reports false.
            if ("200".equals(serverResponse)) {
                owner.listener.onFeedbackSent(true);
            } else {
                owner.listener.onFeedbackSent(false);
            }
        } catch (Exception ex) {
            Logger.error("Error setting voicemail attachmend send email ", ex);
            // A failure while building the URL or posting also reports false, on this same worker
            // thread.
            owner.listener.onFeedbackSent(false);
        }
    }
}
