/*
 * On a marker tap, makes the marker the info-window subject, marks its window visible, and starts
 * an address lookup if it has no snippet yet.
 */
package com.selmevo.mobile.features.geolocation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.selmevo.mobile.util.StringUtils;

final class MarkerClickListener implements GoogleMap.OnMarkerClickListener
{

    final MapActivity activity;

    MarkerClickListener(MapActivity activity1)
    {
        activity = activity1;
    }

    public boolean onMarkerClick(Marker marker)
    {
        activity.infoWindowController.setMarker(marker);
        activity.markerVisibility.put(marker, Boolean.valueOf(true));
        if(StringUtils.isEmpty(marker.getSnippet()))
            activity.loadMarkerAddress(marker);
        // Returning false keeps the map's default behavior of centering on the marker and opening
        // its info window.
        return false;
    }
}
