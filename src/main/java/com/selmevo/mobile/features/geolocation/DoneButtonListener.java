/*
 * Returns the placed markers and current zoom to whoever started the map screen. On click, each
 * marker key in the activity's visibility map becomes a serializable LocationMarker. The list and
 * the zoom go into a result intent, and the activity finishes.
 */
package com.selmevo.mobile.features.geolocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.voipswitch.util.Logger;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Send locations back to caller
 */
class DoneButtonListener implements View.OnClickListener {

    final MapActivity activity;

    DoneButtonListener(MapActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // Only the keys of the visibility map are sent; their values, the info-window flags, are
        // left out.
        LinkedList markers = new LinkedList();
        Iterator iterator = activity.markerVisibility.keySet().iterator();
        while (iterator.hasNext()) {
            Marker marker = (Marker)iterator.next();
            LocationMarker lm = new LocationMarker(marker);
            markers.add(lm);
        }

        intent.putExtra("intent_markers", markers);
        intent.putExtra("intent_zoom", activity.map.getCameraPosition().zoom);
        // -1 is Activity.RESULT_OK, which tells the caller that the extras are present.
        activity.setResult(-1, intent);

        Logger.debug("xxxA maps zoom on finish=" + activity.map.getCameraPosition().zoom);

        activity.finish();
    }
}
