/*
 * Delivers location fixes to registered callbacks and converts marker lists to and from a tagged
 * text format. Constructing an instance registers it with the application for broadcasts of its
 * action. onReceive pulls the location extra, posts message 0 so LocationHandlerCallback removes
 * the updates, and hands the fix to each listener. The static helpers form a round trip:
 * buildMarkerJson makes a JSON array of markers with a trailing zoom entry, encodeJson wraps its
 * Base64 text in a tag, and parseLocations reverses both steps.
 */
package com.selmevo.mobile.features.geolocation;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Base64;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationReceiver extends BroadcastReceiver {

    private final String action = "com.selmevo.mobile.geolocation.LocationReceived";

    private Handler handler;
    LocationManager locationManager;
    PendingIntent pendingIntent;
    private LinkedList listeners;
    private Criteria criteria = null;
    private CopyOnWriteArrayList pendingLocations;

    public LocationReceiver() {
        // A Handler built without a Looper binds to the Looper of the thread that creates it. An
        // instance must therefore be created on a thread that has one, such as the main thread.
        handler = new Handler(new LocationHandlerCallback(this));

        locationManager = (LocationManager) VippieApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        listeners = new LinkedList();
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        pendingLocations = new CopyOnWriteArrayList();
        // Registering in the constructor means each new instance listens until stop unregisters
        // it.
        VippieApplication.getInstance().registerReceiver(this, new IntentFilter(action));

    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Location location = (Location)intent.getExtras().get(LocationManager.KEY_LOCATION_CHANGED);
        if (location == null) {
            return;
        }
        // Dropping a queued message 0 before posting a new one keeps a single removal request in
        // the queue when fixes arrive close together.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        onLocationReceived(location);
    }

    public void addListener(LocationCallback callback) {
        if (listeners != null) {
            listeners.add(callback);
        }
    }

    public void removeListener(LocationCallback callback) {
        if (listeners != null) {
            listeners.remove(callback);
        }
    }

    /**
     * stop can run only once per instance, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    public void stop() {
        handler.sendEmptyMessage(0);
        listeners.clear();
        pendingLocations.clear();
        VippieApplication.getInstance().unregisterReceiver(this);
    }

    private void onLocationReceived(Location location) {
        Logger.debug("Geolocation onLocationReceived" + location.toString());
        if (listeners != null) {
            // Callbacks run in the order they were added. Adding or removing a listener from
            // inside a callback would break this iteration with a ConcurrentModificationException.
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                LocationCallback callback = (LocationCallback) iterator.next();
                callback.onLocation(location);
            }
        }

        if (pendingLocations != null) {
        }
    }

    // Wraps the Base64 encoded JSON into the location message marker
    public static String encodeJson(JSONArray array) throws UnsupportedEncodingException {
        // The JSON text is UTF-8 encoded, then Base64 encoded without line breaks, then wrapped as
        // ~[LOC J:'…']. That is a nine-character prefix and a two-character suffix.
        String encodedJson = "~[LOC J:'" + Base64.encodeToString(array.toString().getBytes("UTF-8"), Base64.NO_WRAP) + "']";
        return encodedJson;
    }

    // Returns the list of markers and the zoom level
    public static Object[] parseLocations(String jsonLocation) throws JSONException {
        LinkedList markers = new LinkedList();
        float zoom = 0;

        // Text without the tag yields an empty list and a zoom of 0.
        if (jsonLocation.startsWith("~[LOC J:'")) {
            // Cuts the nine-character prefix and the closing two characters, so only the Base64
            // text remains.
            String substring = jsonLocation.substring("~[LOC J:'".length(), jsonLocation.length() - 2);
            byte[] bytes = Base64.decode(substring, Base64.NO_WRAP);
            String markersMap = new String(bytes);
            Logger.debug("xxxA Map is " + markersMap);
            JSONArray jArray = new JSONArray(markersMap);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject obj = jArray.getJSONObject(i);

                // An entry with z sets the zoom, and the last such entry wins. Every other entry
                // must carry lo and la, or getDouble throws JSONException. A missing d gives an
                // empty title.
                if (obj.has("z")) {
                    zoom = (float) obj.getDouble("z");
                } else {
                    String title = "";
                    if (obj.has("d")) {
                        title = obj.getString("d");
                    }
                    markers.add(new LocationMarker(obj.getDouble("lo"), obj.getDouble("la"), title));
                }

            }

        }

        // Index 0 holds a LinkedList of LocationMarker and index 1 holds a boxed Float; callers
        // must cast both.
        Object[] result = new Object[2];
        result[0] = markers;
        result[1] = zoom;

        return result;

    }

    public static JSONArray buildMarkerJson(List markers, float zoom) {
        JSONArray array = new JSONArray();

        try {
            Iterator iterator = markers.iterator();

            while (iterator.hasNext()) {
                LocationMarker marker = (LocationMarker) iterator.next();
                JSONObject obj = new JSONObject();
                obj.put("la", marker.getLatitude());
                obj.put("lo", marker.getLongitude());
                obj.put("d", marker.getTitle());
                array.put(obj);
            }

            // The zoom goes last as its own object, which parseLocations recognizes by its z key.
            JSONObject obj = new JSONObject();
            obj.put("z", zoom);
            array.put(obj);

        } catch (JSONException e) {
            Logger.error("Error when creatin JSONArray from location markers", e);
            // A null result, rather than a partial array, signals that building failed.
            return null;
        }

        Logger.debug("LocationMessage in JSON FORAMT = " + array.toString());
        return array;
    }

}
