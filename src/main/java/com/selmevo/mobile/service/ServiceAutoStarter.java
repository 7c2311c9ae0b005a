/*
 * Broadcast receiver and helper for starting the SIP service: on any broadcast it arms an alarm
 * that, three seconds later, sends the com.selmevo.mobile.startDialer broadcast. The static
 * startServiceAfterBoot, reached through ServiceAutoStarterHelper, starts registration only when
 * autostart is enabled, auth data is stored and the user is logged in.
 */
package com.selmevo.mobile.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.util.Logger;

public class ServiceAutoStarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        scheduleRestart(context);
    }

    /**
     * Schedules the com.selmevo.mobile.startDialer broadcast three seconds from now.
     */
    protected void scheduleRestart(Context context) {
        Intent dialer = new Intent("com.selmevo.mobile.startDialer");
        // An equal intent with request code 0 yields an equal PendingIntent, so a new alarm
        // replaces a pending one instead of adding a second broadcast.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, dialer, 0);

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires on wall-clock time and wakes the device if it is asleep.
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3000, pendingIntent);
    }

    /**
     * Triggers registration after phone boot if:
     *  - service autostart is enabled in the settings;
     *  - auth data is stored;
     *  - user is logged in.
     */
    public static void startServiceAfterBoot(Context context) {
        Logger.info("ServiceAutoStarter.onReceive()");
        if (VippieApplication.getSettings().isAutostartEnabled() && VippieApplication.hasAuthData()
                && VippieApplication.isUserLoggedIn()) {
            Logger.info("Register triggered after phone boot");
            VippieApplication.setBootRegistration(true);
            VippieApplication.startRegistration();
        } else {
            Logger.info("ServiceAutoStarter - Service service start skipped");
        }
    }
}
