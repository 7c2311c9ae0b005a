/*
 * Receives the delayed check messages (what 1) queued by RegistrationHandler.scheduleCheck and
 * starts a new thread for each one, which asks the server for the SMS state. Other message codes
 * are ignored.
 */
package com.selmevo.mobile.registration.handler;

import android.os.Handler;
import android.os.Message;

class RegistrationMessageHandler extends Handler {
    final RegistrationHandler owner;

    RegistrationMessageHandler(RegistrationHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            SmsStateListener smsCheckCallback = (SmsStateListener) msg.obj;
            SmsStateChecker sch = new SmsStateChecker(smsCheckCallback);
            new Thread(new SmsCheckRunnable(this, sch)).start();
            break;
        default:
            break;
        }
    }
}
