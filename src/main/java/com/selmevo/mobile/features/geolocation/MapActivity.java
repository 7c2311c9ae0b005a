/*
 * Sets up a MapView with camera, long-click, marker and info-window listeners and an info window
 * adapter. It also wires a search box with address suggestions and buttons for search, my location
 * and done. New markers come from addMarker, which records the marker in markerVisibility, opens
 * its info window and starts a MarkerSnippetTask that works with findAddress and refreshMarker.
 * Markers passed in the intent go straight onto the map through showMarkers. The matching activity
 * lifecycle methods forward onCreate, onResume, onPause and onDestroy to the MapView, as MapView
 * requires.
 */
package com.selmevo.mobile.features.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * The map screen. Opened with "intent_markers" set, a long press (or the my-location button, or a
 * picked search result) drops a marker, and the done button returns the markers as
 * "intent_markers" with "intent_zoom". Opened with "intent_received_markers", it shows those
 * markers at "intent_zoom" and adds none.
 */
public class MapActivity extends BaseActivity2 implements GoogleMap.OnMyLocationChangeListener {
    /**
     * Zoom for the my-location camera move, and for received markers when intent_zoom is absent.
     */
    static final float DEFAULT_ZOOM = 15f;

    GoogleMap map;
    AutoCompleteTextView searchView;
    View doneButton;
    AddressAdapter addressAdapter;
    MarkerVisibilityMap markerVisibility;
    InfoWindowController infoWindowController = new InfoWindowController();
    /**
     * All of its pending messages are dropped in onDestroy.
     */
    Handler handler = new Handler(new MapMessageHandler(this));
    boolean markerAddingEnabled;
    boolean searchResultSelected;
    String selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        bindViews();

        MapView mapView = (MapView) findViewById(R.id.map_view);
        // The MapView must get the saved state in onCreate before its map is used.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.setOnCameraChangeListener(new CameraChangeListener(this));
        map.setOnMapLongClickListener(new MapLongClickListener(this));
        map.setOnMarkerClickListener(new MarkerClickListener(this));
        map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
        map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));

        // Only an intent with intent_markers set to true shows the done button; otherwise the
        // button is gone.
        markerAddingEnabled = getIntent().getBooleanExtra("intent_markers", false);
        doneButton.setVisibility(markerAddingEnabled ? View.VISIBLE : View.GONE);
        List received = (List) getIntent().getSerializableExtra("intent_received_markers");
        if (received != null) {
            // The items of this list are cast to LocationMarker in showMarkers.
            showMarkers(received, getIntent().getFloatExtra("intent_zoom", DEFAULT_ZOOM));
        }
    }

    private void bindViews() {
        searchView = (AutoCompleteTextView) findViewById(R.id.map_search);
        addressAdapter = new AddressAdapter(this, this, android.R.layout.simple_dropdown_item_1line);
        searchView.setAdapter(addressAdapter);
        searchView.addTextChangedListener(new SearchTextWatcher(this));
        searchView.setOnItemClickListener(new SearchResultClickListener(this));
        findViewById(R.id.map_search_button).setOnClickListener(new SearchButtonListener(this));
        findViewById(R.id.map_my_location).setOnClickListener(new MyLocationButtonListener(this));

        // Disabled until the first marker is stored in markerVisibility.
        doneButton = findViewById(R.id.map_done);
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(new DoneButtonListener(this));
        markerVisibility = new MarkerVisibilityMap(this);
    }

    private void showMarkers(List markers, float zoom) {
        LatLng first = null;
        Iterator iterator = markers.iterator();
        while (iterator.hasNext()) {
            LocationMarker marker = (LocationMarker) iterator.next();
            map.addMarker(new MarkerOptions().position(marker.toLatLng()).title(marker.getTitle()));
            // Only the first marker's position is kept, and the camera is placed there. An empty
            // list leaves the camera where it is.
            if (first == null) {
                first = marker.toLatLng();
            }
        }
        if (first != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(first).zoom(zoom).build()));
        }
    }

    /** Hides the keyboard so the map is seen while the camera moves. */
    void prepareMapMove() {
        InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so the keyboard opened for typing a search closes.
        input.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    /** The camera centres on the marker itself. */
    LatLng getCameraTarget(LatLng markerPosition) {
        // onMapLongClicked and onMyLocationChange both pass their point through here. Changing the
        // target moves the camera for both, while the marker still goes at the point itself.
        return markerPosition;
    }

    /** The camera moves to the pressed point; LongClickCameraCallback then adds the marker there. */
    void onMapLongClicked(LatLng position) {
        prepareMapMove();
        map.animateCamera(CameraUpdateFactory.newLatLng(getCameraTarget(position)), new LongClickCameraCallback(this, position));
    }

    /** The first fix of the my-location layer: the camera goes there and, when picking, a marker is added. */
    @Override
    public void onMyLocationChange(Location location) {
        // Unregistering at once means only the first fix moves the camera; later fixes are
        // ignored.
        map.setOnMyLocationChangeListener(null);
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        CameraPosition camera = new CameraPosition.Builder().target(getCameraTarget(position)).zoom(DEFAULT_ZOOM).build();
        // Reuses the long-click callback with the fix itself, so the marker goes at the fix rather
        // than at the camera target.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(camera), new LongClickCameraCallback(this, position));
    }

    void addMarker(LatLng position) {
        Marker marker = map.addMarker(new MarkerOptions().position(position));
        // Unlike the markers added in showMarkers, this one is recorded as visible in
        // markerVisibility.
        markerVisibility.put(marker, Boolean.valueOf(true));
        infoWindowController.setMarker(marker);
        // The marker is stored before show, so the new marker's window is the one that opens here
        // and on later calls to show.
        infoWindowController.show();
        loadMarkerAddress(marker);
    }

    void loadMarkerAddress(Marker marker) {
        MarkerSnippetTask task = new MarkerSnippetTask(this);
        task.setMarker(marker);
        // Returns at once; the address arrives only after the task has run.
        task.execute(new Void[0]);
    }

    /** Runs off the main thread: the address lines of the place nearest the position, or null. */
    String findAddress(LatLng position) {
        try {
            // Asks for at most one result. Geocoder throws IOException when the lookup cannot be
            // done, and that ends in null below.
            List addresses = new Geocoder(getBaseContext()).getFromLocation(position.latitude, position.longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = (Address) addresses.get(0);
            StringBuilder text = new StringBuilder();
            // Joins all address lines with ", ", so the lines "1 Main St" and "Springfield" give
            // "1 Main St, Springfield". An address with no lines (max index -1) gives an empty
            // string, not null.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
            }
            return text.toString();
        } catch (IOException e) {
            Logger.warn("MapActivity: no address for " + position, e);
            return null;
        }
    }

    /** An open info window is drawn again, so it shows the marker's new snippet. */
    void refreshMarker(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MapView) findViewById(R.id.map_view)).onResume();
    }

    @Override
    protected void onPause() {
        ((MapView) findViewById(R.id.map_view)).onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The null token drops every pending callback and message, so MapMessageHandler does not
        // run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Turns the my-location layer off before the MapView is destroyed.
        map.setMyLocationEnabled(false);
        ((MapView) findViewById(R.id.map_view)).onDestroy();
        super.onDestroy();
    }
}
