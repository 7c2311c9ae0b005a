/*
 * Posted work that refreshes the account's call manager and then shows the given incoming call,
 * unless the calling activity is finishing.
 */
package com.selmevo.mobile.dialer;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipCall;

class NewCallingInitRunnable implements Runnable {
    final NewCallingActivity activity;
    final SipCall call;

    NewCallingInitRunnable(NewCallingActivity activity,SipCall call) {
        this.activity = activity;
        this.call = call;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            SipAccount account = VippieApplication.getAccount();
            // The refresh comes first, so the call manager is current before the incoming call is
            // displayed.
            account.getCallManager().refresh();
            activity.showIncomingCall(call);
        }
    }
}
