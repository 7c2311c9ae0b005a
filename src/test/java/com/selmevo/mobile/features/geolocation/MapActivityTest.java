/*
 * Opens MapActivity the way the messages screen starts it, with intent_markers set to true, and
 * checks that a long press on the map yields one marker that Done returns. The main looper is
 * advanced by one second so the camera move and the delayed marker both happen. The result intent
 * must then carry the marker list and, under intent_zoom, the camera's zoom.
 */
package com.selmevo.mobile.features.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.selmevo.mobile.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Picking a place: a long press drops a marker, done sends it back to the messages screen. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void longPressedPlaceIsSentBackOnDone() {
        // As BaseMessagesActivity.startMapActivity starts it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("intent_markers", true);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, start).setup().get();
        View done = activity.findViewById(R.id.map_done);
        // Done stays disabled until a place has been chosen.
        assertFalse(done.isEnabled());

        GoogleMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        map.longClick(new LatLng(52.25, 21.0));
        // The camera move finishes, then the marker comes a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The camera ends centred on the pressed point.
        assertEquals(new LatLng(52.25, 21.0), map.getCameraPosition().target);
        assertTrue(done.isEnabled());

        done.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The extra holds a serialized List of LocationMarker, read back here as a raw List.
        List markers = (List) shadow.getResultIntent().getSerializableExtra("intent_markers");
        assertEquals(1, markers.size());
        LocationMarker marker = (LocationMarker) markers.get(0);
        assertEquals(52.25, marker.getLatitude(), 0);
        assertEquals(21.0, marker.getLongitude(), 0);
        // Compared with tolerance 0. A missing extra would read as the default -1f and fail.
        assertEquals(map.getCameraPosition().zoom, shadow.getResultIntent().getFloatExtra("intent_zoom", -1f), 0);
    }
}
