package com.selmevo.mobile.ui;

/**
 * A screen of the app that screen observers hear about.
 */
public interface ScreenAware {
}
