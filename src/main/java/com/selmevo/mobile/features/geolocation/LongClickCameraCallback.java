/*
 * Once the camera finishes moving to a long-pressed point, posts message 0 carrying that point to
 * the activity's handler one second later. MapMessageHandler then adds a marker there if adding is
 * enabled; a cancelled move posts nothing.
 */
package com.selmevo.mobile.features.geolocation;

import android.os.Message;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class LongClickCameraCallback implements GoogleMap.CancelableCallback
{

    final MapActivity activity;
    final LatLng position;

    LongClickCameraCallback(MapActivity activity1, LatLng latlng)
    {
        activity = activity1;
        position = latlng;
    }

    public void onCancel()
    {
    }

    public void onFinish()
    {
        Message msg = Message.obtain(activity.handler, 0, position);
        activity.handler.sendMessageDelayed(msg, 1000L);
    }
}
