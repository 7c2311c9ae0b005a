/*
 * Prepares the map for a move, then turns on the my-location layer with the activity as listener,
 * so position changes reach it.
 */
package com.selmevo.mobile.features.geolocation;

import android.view.View;

final class MyLocationButtonListener implements View.OnClickListener
{

    final MapActivity activity;

    MyLocationButtonListener(MapActivity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        activity.prepareMapMove();
        activity.map.setOnMyLocationChangeListener(activity);
        activity.map.setMyLocationEnabled(true);
    }
}
