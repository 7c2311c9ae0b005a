/*
 * Places a marker at the chosen search result once the camera finishes animating there; if the
 * animation is cancelled, no marker is added.
 */
package com.selmevo.mobile.features.geolocation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class SearchResultAnimationCallback implements GoogleMap.CancelableCallback
{

    final SearchResultClickListener parent;
    final LatLng position;

    SearchResultAnimationCallback(SearchResultClickListener searchresultclicklistener, LatLng latlng)
    {
        parent = searchresultclicklistener;
        position = latlng;
    }

    public void onCancel()
    {
    }

    public void onFinish()
    {
        parent.activity.addMarker(position);
    }
}
