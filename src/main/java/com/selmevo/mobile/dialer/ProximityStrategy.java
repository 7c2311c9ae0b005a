/*
 * Common interface for turning proximity-based screen control on or off.
 */
package com.selmevo.mobile.dialer;

interface ProximityStrategy {

    public void setProximityActive(boolean active);

}
