package com.selmevo.mobile.ui;

/**
 * Hears when a screen finishes.
 */
public interface ScreenObserver {

	void onScreenFinishing(ScreenAware screen);
}
