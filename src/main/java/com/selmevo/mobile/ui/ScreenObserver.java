package com.selmevo.mobile.ui;

/**
 * Told when one of the app's screens finishes.
 */
public interface ScreenObserver {
    void onScreenFinishing(ScreenAware screen);
}
