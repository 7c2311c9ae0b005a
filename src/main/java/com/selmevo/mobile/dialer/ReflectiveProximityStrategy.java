/*
 * Turns the screen off while the proximity sensor is near, through a PowerManager wake lock made
 * with a hidden flag read by reflection. The constructor reads both flag values and the
 * release(int) method before creating the lock, since the lock needs the screen-off flag.
 * setProximityActive acquires the lock once and releases it through the reflected method with the
 * wait flag. isSupported repeats the three lookups; the instance methods assume all of them
 * succeeded, so check it before constructing.
 */
package com.selmevo.mobile.dialer;

import android.content.Context;
import android.os.PowerManager;

import com.voipswitch.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Uses hidden PowerManager flags and WakeLock.release(int) through reflection
class ReflectiveProximityStrategy implements ProximityStrategy {

    /**
     * Static, so every instance shares one wake lock, and each new instance replaces the one made
     * before.
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * Each flag stays 0 if its field is missing or cannot be read.
     */
    private static int screenOffFlag;
    private static int waitFlag;
    private static Method releaseMethod;

    private Context context;

    public ReflectiveProximityStrategy(Context context) {
        this.context = context;
        readFlagValues();
        loadReleaseMethod();
        createWakeLock();
    }

    private void createWakeLock() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(screenOffFlag, "Vippie");
    }

    private void readFlagValues() {
        Field screenOffField = findScreenOffFlagField();
        if (screenOffField != null) {
            try {
                // For a static field getInt ignores its object argument, so the class passed here
                // only fills the parameter.
                screenOffFlag = screenOffField.getInt(PowerManager.class);
                Logger.info(String.format("PROXIMITY_SCREEN_OFF_WAKE_LOCK = %d", screenOffFlag));
            } catch (Exception ex) {
                Logger.warning("Error while reading flag value: " + ex);
            }
        }

        Field waitField = findWaitFlagField();
        if (waitField != null) {
            try {
                waitFlag = waitField.getInt(PowerManager.class);
                Logger.info(String.format("WAIT_FOR_PROXIMITY_NEGATIVE = %d", waitFlag));
            } catch (Exception ex) {
                Logger.warning("Error while reading flag value: " + ex);
            }
        }
    }


    private void loadReleaseMethod() {
        releaseMethod = findReleaseMethod();
    }

    @Override
    public void setProximityActive(boolean active) {
        if (active) {
            // The isHeld check stops repeated activate calls from acquiring again, so a single
            // release balances them.
            if (!wakeLock.isHeld())
                wakeLock.acquire();
        } else {
            if (wakeLock.isHeld()) {
                releaseWakeLock();
            }
        }
    }

    private void releaseWakeLock() {
        try {
            // Any reflection or invocation failure is only logged, so callers never see an
            // exception from deactivation.
            releaseMethod.invoke(wakeLock, waitFlag);
        } catch (Exception ex) {
            Logger.error("Error while releasing proximity wakelock: " + ex);
        }
    }


    public static boolean isSupported() {
        Field screenOffField = findScreenOffFlagField();
        Field waitField = findWaitFlagField();
        Method releaseMethod = findReleaseMethod();
        // Support needs all three lookups to succeed; each failed lookup logs its own warning.
        return screenOffField != null && waitField != null && releaseMethod != null;
    }

    private static Field findScreenOffFlagField() {
        Field screenOffField = null;
        try {
            screenOffField = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
        } catch (Exception ex) {
            Logger.warning("PROXIMITY_SCREEN_OFF_WAKE_LOCK obtain error: " + ex);
        }
        return screenOffField;
    }

    private static Field findWaitFlagField() {
        Field waitField = null;
        try {
            waitField = PowerManager.class.getDeclaredField("WAIT_FOR_PROXIMITY_NEGATIVE");
        } catch (Exception ex) {
            Logger.warning("WAIT_FOR_PROXIMITY_NEGATIVE obtain error: " + ex);
        }
        return waitField;
    }

    private static Method findReleaseMethod() {
        Method releaseMethod = null;
        try {
            releaseMethod = PowerManager.WakeLock.class.getMethod("release", int.class);
        } catch (Exception ex) {
            Logger.warning("release method obtain error: " + ex);
        }
        return releaseMethod;
    }

}
