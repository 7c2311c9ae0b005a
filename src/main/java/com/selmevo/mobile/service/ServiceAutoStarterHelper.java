/*
 * Receiver that hands every broadcast it gets to ServiceAutoStarter.startServiceAfterBoot, which
 * decides whether to start registration.
 */
package com.selmevo.mobile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceAutoStarterHelper extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceAutoStarter.startServiceAfterBoot(context);
    }

}
