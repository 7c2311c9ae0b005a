/*
 * Moves the map to an address picked from the search dropdown and marks it. The formatted text is
 * saved as selectedAddress, so SearchTextWatcher ignores it when it lands in the search box. The
 * camera then animates to zoom 15 at the address, and SearchResultAnimationCallback adds the
 * marker when the animation ends.
 */
package com.selmevo.mobile.features.geolocation;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

final class SearchResultClickListener implements AdapterView.OnItemClickListener
{

    final MapActivity activity;

    SearchResultClickListener(MapActivity activity1)
    {
        activity = activity1;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        activity.prepareMapMove();
        Address address = activity.addressAdapter.getAddress(position);
        activity.selectedAddress = activity.addressAdapter.formatAddress(position);
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        CameraPosition campos = (new CameraPosition.Builder()).target(latLng).zoom(15F).build();
        activity.searchView.clearFocus();
        activity.map.animateCamera(CameraUpdateFactory.newCameraPosition(campos), new SearchResultAnimationCallback(this, latLng));
        // Setting this flag tells a geocode still in flight to close the dropdown instead of
        // reopening it.
        activity.searchResultSelected = true;
        activity.searchView.dismissDropDown();
    }
}
