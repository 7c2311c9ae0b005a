/*
 * Listens for map camera moves for the map screen, but onCameraChange takes no action, so camera
 * changes have no effect here.
 */
package com.selmevo.mobile.features.geolocation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

final class CameraChangeListener implements GoogleMap.OnCameraChangeListener
{

    final MapActivity activity;

    CameraChangeListener(MapActivity activity1)
    {
        activity = activity1;
    }

    public void onCameraChange(CameraPosition cameraposition)
    {
    }
}
