/*
 * Receives each location fix that LocationReceiver passes on to its registered listeners.
 */
package com.selmevo.mobile.features.geolocation;

import android.location.Location;

public interface LocationCallback {

    public abstract void onLocation(Location location);

}
