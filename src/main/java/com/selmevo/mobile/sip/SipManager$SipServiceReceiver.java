/*
 * Passes each service broadcast's action string to the handler that SipManager installs, as
 * message 0, so it is handled on that handler's thread. Until a handler is set, broadcasts are
 * only logged.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.voipswitch.util.Logger;

public class SipManager$SipServiceReceiver extends BroadcastReceiver {

    /**
     * Static and shared by every receiver instance. SipManager.startSipService sets it before
     * starting the service, so the service's first broadcast can find it.
     */
    public static Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("SipManager service broadcast received: " + intent);

        if (handler != null) {
            final Message msg = handler.obtainMessage(0, intent.getAction());
            handler.sendMessage(msg);
        } else {
            Logger.warn("SipManager: no bind handler set");
        }
    }
};
