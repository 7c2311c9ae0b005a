/*
 * Uses any matching broadcast only as a trigger and ignores its content. It asks the current calls
 * manager to re-check the phone state, and does nothing if there is no calls manager.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmevo.mobile.VippieApplication;

public class SipCallsManager$PhoneStateChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // just to trigger phone state check
        SipManager sipManager = (SipManager) VippieApplication.getAccount();
        SipCallsManager cm = (SipCallsManager) sipManager.getCallsManager();
        if (cm != null) {
            cm.checkPhoneState();
        }
    }

};
