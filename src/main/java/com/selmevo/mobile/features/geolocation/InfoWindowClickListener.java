/*
 * Handles a tap on a marker's info window. It flips the marker's stored visibility flag and makes
 * the marker the subject of the info-window controller. It shows that window at once if the camera
 * is already in place, or after an animated pan otherwise.
 */
package com.selmevo.mobile.features.geolocation;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.voipswitch.util.Logger;

final class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener
{

    final MapActivity activity;

    InfoWindowClickListener(MapActivity activity1)
    {
        activity = activity1;
    }

    public void onInfoWindowClick(Marker marker)
    {
        // A missing visibility map is recreated empty, so the toggle below has a map to write to.
        if(activity.markerVisibility == null)
        {
            Logger.warn("Marker shouldn't be null!");
            activity.markerVisibility = new MarkerVisibilityMap(activity);
        }
        // The stored flag is inverted, so repeated taps alternate between true and false.
        boolean wasVisible = ((Boolean)activity.markerVisibility.get(marker)).booleanValue();
        Logger.debug((new StringBuilder()).append("MapActivity: wasInfoWindowVisiable: ").append(wasVisible).toString());
        activity.markerVisibility.put(marker, Boolean.valueOf(!wasVisible));
        activity.infoWindowController.setMarker(marker);
        LatLng markerPosition = marker.getPosition();
        // If the camera already sits at the target computed for this marker, the window shows
        // immediately. Otherwise InfoWindowAnimationCallback shows it after the pan ends.
        if(activity.getCameraTarget(markerPosition).equals(activity.map.getCameraPosition().target))
        {
            activity.infoWindowController.show();
        } else
        {
            activity.map.animateCamera(CameraUpdateFactory.newLatLng(activity.getCameraTarget(markerPosition)), new InfoWindowAnimationCallback(this));
        }

    }
}
