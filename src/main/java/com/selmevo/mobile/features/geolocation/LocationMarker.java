/*
 * Holds one map point and its title in a Serializable form, so a marker list can travel in an
 * Intent extra or be rebuilt from parsed JSON. toLatLng turns it back into a map coordinate.
 */
package com.selmevo.mobile.features.geolocation;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.Serializable;

public class LocationMarker implements Serializable{


    private double longitude;
    private double latitude;
    private double altitude;
    private String title;

    public LocationMarker(LatLng markerPosition, String title) {
        // The delegated constructor takes longitude before latitude, the reverse of LatLng's
        // order, so the arguments are swapped here and swapped back in toLatLng.
        this(markerPosition.longitude, markerPosition.latitude,title);
    }

    public LocationMarker(Marker marker) {
        this(marker.getPosition(), marker.getTitle());
    }

    public LocationMarker(double longitude, double latitude, String title) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
    }


    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getTitle() {
        return title;
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

}
