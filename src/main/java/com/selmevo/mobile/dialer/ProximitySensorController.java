/*
 * Picks a proximity strategy once, at construction. It uses the reflective wake-lock strategy when
 * its hidden PowerManager members are found, and a no-op otherwise. setProximityActive only
 * forwards to the chosen strategy, so callers never need to check support.
 */
package com.selmevo.mobile.dialer;

import android.content.Context;

import com.voipswitch.util.Logger;

public class ProximitySensorController {

    private Context context;
    private ProximityStrategy strategy;

    public ProximitySensorController(Context context) {
        this.context = context;
        chooseStrategy();
    }

    private void chooseStrategy() {
        if (ReflectiveProximityStrategy.isSupported()) {
            Logger.debug("Using undocumented strategy for proximity sensor");
            strategy = new ReflectiveProximityStrategy(context);
        } else {
            strategy = new NoOpProximityStrategy();
        }
    }

    public void setProximityActive(boolean active) {
        strategy.setProximityActive(active);
    }
}
