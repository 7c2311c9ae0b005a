/*
 * Marker interface without methods, implemented by VpsCallback.
 */
package com.selmevo.mobile.features.callback;

public interface Callback {
}
