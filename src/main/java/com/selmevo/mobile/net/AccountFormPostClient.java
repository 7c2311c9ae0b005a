/*
 * Form posts authenticated as the configured account: addAuthHeader is overridden so each request
 * carries HTTP Basic credentials built from the saved account name and password.
 */
package com.selmevo.mobile.net;

import android.util.Base64;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.settings.AccountSettings;

public class AccountFormPostClient extends FormPostClient {

    @Override
    protected void addAuthHeader() {

        AccountSettings settings = VippieApplication.getSettings();
        String accountName = settings.getAccountName();
        String password = settings.getPassword();
        String auth = String.format("%s:%s", accountName , password);
        byte[] encAuth = auth.getBytes();
        // NO_WRAP keeps the encoded value free of line breaks, which a header value cannot
        // contain.
        String base64Auth = Base64.encodeToString(encAuth, Base64.NO_WRAP);
        post.setHeader("Authorization", "Basic " + base64Auth);
    }
}
