/*
 * Shows the custom info window once the camera has finished panning to the clicked marker; a
 * cancelled animation leaves the window hidden.
 */
package com.selmevo.mobile.features.geolocation;

import com.google.android.gms.maps.GoogleMap;

class InfoWindowAnimationCallback implements GoogleMap.CancelableCallback
{

    final InfoWindowClickListener listener;

    InfoWindowAnimationCallback(InfoWindowClickListener infowindowclicklistener)
    {
        listener = infowindowclicklistener;
    }

    public void onCancel()
    {
    }

    public void onFinish()
    {
        listener.activity.infoWindowController.show();
    }
}
