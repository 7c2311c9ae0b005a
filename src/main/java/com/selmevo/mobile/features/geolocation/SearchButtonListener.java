/*
 * Runs the search at once. Any pending geocode message is dropped, message 1 with the current text
 * is sent without delay, and the selected-result flag is cleared so the results open the dropdown.
 */
package com.selmevo.mobile.features.geolocation;

import android.os.Message;
import android.view.View;

final class SearchButtonListener implements View.OnClickListener
{

    final MapActivity activity;

    SearchButtonListener(MapActivity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        activity.handler.removeMessages(1);
        Message geocodeMessage = activity.handler.obtainMessage(1, activity.searchView.getText());
        activity.handler.sendMessageDelayed(geocodeMessage, 0L);
        activity.searchResultSelected = false;
    }
}
