/*
 * Fallback proximity strategy that ignores every request; it is used when the reflective one is
 * unsupported.
 */
package com.selmevo.mobile.dialer;

class NoOpProximityStrategy implements ProximityStrategy {
    @Override
    public void setProximityActive(boolean active) {
    }
}
