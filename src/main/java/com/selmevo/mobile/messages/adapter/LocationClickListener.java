/*
 * Opens the map screen when a location message is tapped. It passes every marker parsed from the
 * message and the zoom level as intent extras. The starting context comes from the owning item's
 * adapter configuration.
 */
package com.selmevo.mobile.messages.adapter;

import android.content.Intent;
import android.view.View;

import com.selmevo.mobile.features.geolocation.LocationMarker;
import com.selmevo.mobile.features.geolocation.MapActivity;

import java.util.LinkedList;

class LocationClickListener implements View.OnClickListener 
{
	final LocationMessageItem owner; 
	final LinkedList<LocationMarker> markers;
	final float zoom;
	
	LocationClickListener(LocationMessageItem owner, LinkedList<LocationMarker> markers, float zoom) 
	{
		this.owner = owner;
		this.markers = markers;
		this.zoom = zoom;
	}

	@Override
	public void onClick(View v) 
	{
		final Intent intent = new Intent(owner.adapterConfig.context, MapActivity.class);
		// MapActivity reads these extras back by the same key names, so any key change must be
		// made in both places.
		intent.putExtra("intent_received_markers", markers);
		intent.putExtra("intent_zoom", zoom);
		
		owner.adapterConfig.context.startActivity(intent);
	}
}
