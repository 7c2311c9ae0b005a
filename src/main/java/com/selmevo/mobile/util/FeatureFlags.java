package com.selmevo.mobile.util;

import android.os.Build;

/**
 * Switches and device facts that decide which features the app offers.
 */
public class FeatureFlags {

    /**
     * Custom IM protocol under which app ids are stored in the phone's contacts.
     */
    public static final String IM_PROTOCOL = "Selmevo";

    /**
     * Callback service address; null means the one built from the account's host.
     */
    public static String callbackUrl = null;

    public static int getSdkLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isMessagingEnabled() {
        return true;
    }

    public static boolean isCheckrateEnabled() {
        return true;
    }

    /**
     * Nexus devices need an output Uri for video capture; elsewhere the camera returns its own.
     */
    public static boolean needsVideoOutputUri() {
        return Build.MODEL != null && Build.MODEL.contains("Nexus");
    }
}
