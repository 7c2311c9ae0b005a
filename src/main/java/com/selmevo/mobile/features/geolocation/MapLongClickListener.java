/*
 * Forwards each long press on the map, with its coordinates, to the activity's onMapLongClicked.
 */
package com.selmevo.mobile.features.geolocation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MapLongClickListener implements GoogleMap.OnMapLongClickListener
{

    final MapActivity activity;

    MapLongClickListener(MapActivity activity1)
    {
        activity = activity1;
    }

    public void onMapLongClick(LatLng latlng)
    {
        activity.onMapLongClicked(latlng);
    }
}
