package com.selmevo.mobile.features.geolocation;

import com.google.android.gms.maps.model.Marker;

/**
 * Keeps the marker whose info window the map screen shows next, the one last clicked or added.
 */
class InfoWindowController
{
    private Marker marker;

    void setMarker(Marker marker1)
    {
        marker = marker1;
    }

    void show()
    {
        if(marker != null)
            marker.showInfoWindow();
    }
}
