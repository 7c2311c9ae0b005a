/*
 * Message handler for the splash screen: code 0 makes the activity proceed, and any other code
 * goes to the default Handler handling.
 */
package com.selmevo.mobile.dialer;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.proceed();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
