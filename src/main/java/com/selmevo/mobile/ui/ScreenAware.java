package com.selmevo.mobile.ui;

/**
 * Marks the app's own screens, which ListenerDispatcher reports to its observers.
 */
public interface ScreenAware {
}
