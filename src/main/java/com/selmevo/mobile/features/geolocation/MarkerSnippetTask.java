/*
 * Fills a marker's snippet with a nearby-address line looked up off the UI thread. setMarker must
 * be called before execute, because onPreExecute reads the marker's position on the UI thread for
 * fetchAddress to use in the background. onPostExecute then stores the text and asks the activity
 * to refresh the marker.
 */
package com.selmevo.mobile.features.geolocation;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.selmevo.mobile.R;
import com.selmevo.mobile.util.StringUtils;

class MarkerSnippetTask extends AsyncTask
{

    Marker marker;
    LatLng position;
    final MapActivity activity;

    MarkerSnippetTask(MapActivity activity1)
    {
        super();
        activity = activity1;
    }

    protected Object doInBackground(Object aobj[])
    {
        return fetchAddress((Void[])(Void[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        applySnippet((String)obj);
    }

    protected void onPreExecute()
    {
        position = marker.getPosition();
        super.onPreExecute();
    }

    protected String fetchAddress(Void avoid[])
    {
        return activity.findAddress(position);
    }

    protected void applySnippet(String snippet)
    {
        super.onPostExecute(snippet);
        // An empty lookup result clears the snippet; otherwise the snippet reads as the localized
        // nearby label, a space, and the address.
        if(StringUtils.isEmpty(snippet))
            marker.setSnippet("");
        else
            marker.setSnippet((new StringBuilder()).append(activity.getResources().getString(R.string.map_nearby)).append(" ").append(snippet).toString());
        activity.refreshMarker(marker);
    }

    public void setMarker(Marker marker1)
    {
        marker = marker1;
    }
}
