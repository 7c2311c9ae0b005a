package com.selmevo.mobile.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a screen show over the lock screen and wake the device.
 */
public class KeyguardHelper {

    /**
     * Shows the activity over the lock screen and dismisses a keyguard that has no secure lock.
     */
    public static void disableKeyguard(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /**
     * Shows the activity over the lock screen, turns the screen on and keeps it on while shown.
     */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
