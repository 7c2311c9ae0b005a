package com.selmevo.mobile.features.geolocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the map screen: Google Maps can't be had here, and a map is only a renderer. The
 * screen shows the places as text instead. Opened with "intent_received_markers" (a list of
 * LocationMarker) it lists them; opened with "intent_markers" set it shows the phone's last known
 * location and, on the button, returns it as the one marker in "intent_markers" with
 * "intent_zoom", as the chat screen expects.
 */
public class MapActivity extends Activity {
    static final float DEFAULT_ZOOM = 15f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        layout.addView(text);
        setContentView(layout);

        List received = (List) getIntent().getSerializableExtra("intent_received_markers");
        if (received != null) {
            StringBuilder lines = new StringBuilder();
            for (Object next : received) {
                lines.append(describe((LocationMarker) next)).append('\n');
            }
            text.setText(lines.toString().trim());
        } else if (getIntent().getBooleanExtra("intent_markers", false)) {
            final Location location = lastKnownLocation();
            Button send = new Button(this);
            send.setText(R.string.map_send_location);
            layout.addView(send);
            if (location == null) {
                text.setText(R.string.map_location_unknown);
                send.setEnabled(false);
                return;
            }
            final LocationMarker marker = new LocationMarker(location.getLongitude(), location.getLatitude(), "");
            text.setText(describe(marker));
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkedList markers = new LinkedList();
                    markers.add(marker);
                    setResult(RESULT_OK, new Intent().putExtra("intent_markers", markers).putExtra("intent_zoom", DEFAULT_ZOOM));
                    finish();
                }
            });
        }
    }

    private static String describe(LocationMarker marker) {
        String place = marker.getLatitude() + ", " + marker.getLongitude();
        return marker.getTitle() == null || marker.getTitle().length() == 0 ? place : marker.getTitle() + " (" + place + ")";
    }

    /** The newest fix any location provider holds; null when none has one. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
