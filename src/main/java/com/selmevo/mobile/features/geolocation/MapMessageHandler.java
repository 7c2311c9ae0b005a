/*
 * Runs the map screen's queued work: message 0 carries a LatLng to place as a marker, and message
 * 1 carries query text to geocode.
 */
package com.selmevo.mobile.features.geolocation;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;

final class MapMessageHandler implements Handler.Callback
{

    final MapActivity activity;

    MapMessageHandler(MapActivity activity1)
    {
        activity = activity1;
    }
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            case 0:
                if(activity.markerAddingEnabled){
                    activity.addMarker((LatLng)msg.obj);
                }
                break;

            case 1: //geocoder:
                // obj may be the live Editable from the search box, so its text is read only when
                // the message is handled.
                new GeocodeTask(activity).execute(new String[]{
                    msg.obj.toString()
                });
            break;

            default:
                break;
        }
        // Returning true tells the Handler that every message is fully handled here.
        return true;
    }
}
