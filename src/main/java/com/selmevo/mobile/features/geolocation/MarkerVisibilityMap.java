/*
 * Tracks placed markers and their info-window flags while keeping the done button in step. Any put
 * enables the button, and a remove that empties the map disables it.
 */
package com.selmevo.mobile.features.geolocation;

import java.util.HashMap;

class MarkerVisibilityMap extends HashMap
{

    final MapActivity activity;

    MarkerVisibilityMap(MapActivity activity1)
    {
        super();
        activity = activity1;
    }

    public Object put(Object marker, Object obj)
    {
        Object result = super.put(marker, obj);
        if(!activity.doneButton.isEnabled())
            activity.doneButton.setEnabled(true);
        return result;
    }

    public Object remove(Object obj)
    {
        Object result = super.remove(obj);
        if(size() <= 0)
            activity.doneButton.setEnabled(false);
        return result;
    }
}
