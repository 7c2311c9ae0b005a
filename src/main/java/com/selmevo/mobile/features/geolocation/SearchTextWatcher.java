/*
 * Turns search typing into delayed geocode requests. After each edit of three or more characters
 * that differs from the last chosen address, the pending request is replaced by message 1, sent
 * 700 ms later. Only the last pause in typing therefore triggers a lookup, and shorter text closes
 * and empties the dropdown.
 */
package com.selmevo.mobile.features.geolocation;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.voipswitch.util.Logger;

final class SearchTextWatcher implements TextWatcher
{

    final MapActivity activity;

    SearchTextWatcher(MapActivity activity1)
    {
        activity = activity1;
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void afterTextChanged(Editable editable)
    {
        Logger.debug("xxx afterTextChanged");
        // For example, typing "Par" and then "Pari" within 700 ms sends a single lookup, for
        // "Pari".
        if(editable.length() > 2 && !editable.toString().equals(activity.selectedAddress))
        {
            activity.handler.removeMessages(1);
            Message geocodeMessage = activity.handler.obtainMessage(1, editable);
            activity.handler.sendMessageDelayed(geocodeMessage, 700L);
            activity.searchResultSelected = false;
        } else
        {
            activity.searchView.dismissDropDown();
            activity.addressAdapter.clear();
        }
    }
}
