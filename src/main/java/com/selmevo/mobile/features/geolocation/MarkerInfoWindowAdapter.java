/*
 * Draws the info window of each marker with one layout that the constructor inflates once. Each
 * call to getInfoWindow fills the title and address views from the marker and returns the whole
 * window, so the map's default frame is not used.
 */
package com.selmevo.mobile.features.geolocation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.selmevo.mobile.R;

final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{

    final MapActivity activity;
    private final FrameLayout infoWindowView;

    MarkerInfoWindowAdapter(MapActivity activity1)
    {
        activity = activity1;
        infoWindowView = (FrameLayout)activity1.getLayoutInflater().inflate(R.layout.map_marker, null);
    }

    public View getInfoContents(Marker unused)
    {
        // The map asks for contents only when getInfoWindow returns null, which never happens
        // here.
        return null;
    }

    public View getInfoWindow(Marker marker)
    {
        TextView titleText = (TextView)infoWindowView.findViewById(R.id.map_title);
        TextView addressText = (TextView)infoWindowView.findViewById(R.id.map_address);
        String title = marker.getTitle();
        // Title is written only when non-null; a null snippet clears the address.
        if(title != null)
            titleText.setText(title);
        String snippet = marker.getSnippet();
        if(snippet != null)
            addressText.setText(snippet);
        else
            addressText.setText("");
        // The same view instance serves every marker. The map renders it as an image, so later
        // text changes appear only when the window is shown again.
        return infoWindowView;
    }
}
