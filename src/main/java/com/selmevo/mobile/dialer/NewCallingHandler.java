/*
 * Handler bound to the calling activity. It checks isFinishing before dispatching on the message
 * code, so messages that arrive during shutdown are dropped.
 */
package com.selmevo.mobile.dialer;

import android.os.Handler;
import android.os.Message;

class NewCallingHandler extends Handler {

    final NewCallingActivity activity;

    NewCallingHandler(NewCallingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing())
            switch (msg.what) {

            }
    }
}
