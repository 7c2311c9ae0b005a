/*
 * Links the bound SIP service to SipManager. On connect it stores the service interface in
 * SipManager's shared static field and starts registration. On disconnect it clears that field and
 * sets the registration state back.
 */
package com.selmevo.mobile.sip;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selmevo.mobile.service.SipServiceStub;
import com.voipswitch.sip.SipRegistrationException;
import com.voipswitch.util.Logger;

/**
 * Keeps the SIP service's interface while bound and registers the account once it is.
 */
class SipServiceConnection implements ServiceConnection {

    final SipManager owner;

    SipServiceConnection(SipManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        SipManager.sipService = SipServiceStub.asInterface(binder);
        try {
            // Registration uses the service, so it runs only after sipService is set; a failure is
            // logged and not retried here.
            owner.register();
        } catch (SipRegistrationException e) {
            Logger.warn("SipManager registration error: " + e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        SipManager.sipService = null;
        owner.setRegistrationState(0);
    }
}
