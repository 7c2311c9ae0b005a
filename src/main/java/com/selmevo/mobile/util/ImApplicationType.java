package com.selmevo.mobile.util;

/**
 * The IM protocol name the app's contacts are stored under; the same value as FeatureFlags'.
 */
public class ImApplicationType {
    public static final String IM_PROTOCOL = FeatureFlags.IM_PROTOCOL;
}
