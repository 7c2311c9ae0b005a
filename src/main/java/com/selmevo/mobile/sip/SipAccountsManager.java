/*
 * Listens for registration starts on the SipManager it is initialized with. At each start it hands
 * the SIP service an account address, built from the stored username and SIP server, and digest
 * credentials for that server. initialize must run before a registration starts, or the listener
 * is not attached; release detaches it. The other registration callbacks do nothing.
 */
package com.selmevo.mobile.sip;

import android.content.Context;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.sip.AccountsManager;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipRegistrationListener;
import com.voipswitch.util.Logger;

/**
 * Hands the account (sip:user@server) and its password to the SIP service when a registration
 * starts.
 */
public class SipAccountsManager implements AccountsManager, SipRegistrationListener {

    private final Context context;
    private SipManager manager;

    public SipAccountsManager(Context context) {
        this.context = context;
    }

    public void initialize(SipManager manager) {
        this.manager = manager;
        manager.addRegistrationListener(this);
    }

    public void release() {
        // Does nothing when initialize never ran.
        if (manager != null) {
            manager.removeRegistrationListener(this);
        }
    }

    @Override
    public void onRegistrationStarted(SipAccount account) {
        AccountSettings settings = VippieApplication.getAccountSettings();
        String server = settings.getSipServer();
        try {
            // The address is built by plain concatenation: username 1001 and server srv give
            // sip:1001@srv.
            SipManager.getSipService().registerAccount("sip:" + settings.getUsername() + "@" + server, true);
            SipManager.getSipService().sendCredentials(server, "digest", settings.getUsername(), settings.getPassword(), "auth");
        } catch (Exception e) {
            Logger.warn("SipAccountsManager account setup error: " + e);
        }
    }

    @Override
    public void onRegistrationSuccess(SipAccount account) {
    }

    @Override
    public void onRegistrationCleared(SipAccount account) {
    }

    @Override
    public void onRegistrationError(SipAccount account, int code, int cseqMethod, String reason) {
    }

    @Override
    public void onUnregistered(SipAccount account) {
    }
}
