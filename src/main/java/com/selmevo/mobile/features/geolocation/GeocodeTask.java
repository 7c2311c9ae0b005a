/*
 * Looks up a typed place name off the UI thread and feeds the matches to the search dropdown.
 * doInBackground takes the query as its first String argument and asks the platform Geocoder for
 * at most three addresses. onPostExecute then runs on the UI thread, where no result shows a toast
 * and any matches replace the adapter's list.
 */
package com.selmevo.mobile.features.geolocation;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selmevo.mobile.R;

import java.io.IOException;
import java.util.List;

class GeocodeTask extends AsyncTask
{

    final MapActivity activity;

    GeocodeTask(MapActivity activity1)
    {
        super();
        activity = activity1;
    }

    protected Object doInBackground(Object aobj[])
    {
        return geocode((String[])(String[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showResults((List)obj);
    }

    protected List geocode(String as[])
    {
        List results = null;

        Geocoder geo = new Geocoder(activity.getBaseContext());

        try
        {
            // An IOException, such as when no geocoding service can be reached, leaves results
            // null, which showResults treats like an empty answer.
            results = geo.getFromLocationName(as[0], 3);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return results;
    }

    protected void showResults(List list)
    {
        if(list == null || list.size() == 0)
        {
            Toast.makeText(activity.getBaseContext(), R.string.map_search_msg_no_location_found, Toast.LENGTH_SHORT).show();
        } else
        {
            activity.addressAdapter.setAddresses(list);
            // If the user picked a result while the lookup ran, the dropdown is closed instead of
            // reopened.
            if(activity.searchResultSelected)
                activity.searchView.dismissDropDown();
            else
                activity.searchView.showDropDown();
        }
    }
}
