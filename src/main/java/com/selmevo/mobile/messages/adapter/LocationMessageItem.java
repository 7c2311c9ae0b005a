/*
 * Shows a location message as a static map thumbnail and opens the full map when tapped. resetView
 * prepares the recycled row: attachment area visible, text and buttons hidden. bindContent parses
 * the message content into markers and a zoom value. It builds an image URL centred on the first
 * marker and loads it into the attachment image. It then attaches the click listeners. There is
 * nothing to download or open, so startDownload and openAttachment do nothing; taps go through
 * LocationClickListener instead.
 */
package com.selmevo.mobile.messages.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.features.geolocation.LocationMarker;
import com.selmevo.mobile.features.geolocation.LocationReceiver;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.util.Logger;

import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONException;

public class LocationMessageItem extends AttachmentListItem
{
	protected LocationMessageItem(MessageDetails message, MessagesListConfig adapterConfig)
	{
		super(message, adapterConfig);
	}

	@Override
	public void resetView(View v)
	{
		// Assumes the row's tag is a MessageViewHolder set up by the list adapter.
		final MessageViewHolder holder = (MessageViewHolder) v.getTag();

		holder.attachmentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.text.setVisibility(View.GONE);
		holder.attachmentContainer.setVisibility(View.VISIBLE);

		holder.attachmentImage.setImageResource(R.drawable.background_attachments);
		holder.downloadButton.setVisibility(View.GONE);
		holder.viewButton.setVisibility(View.GONE);
		holder.messageLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void startDownload() 
	{}

	@Override
	public void bindContent(MessageViewHolder holder) 
	{
		showLocation(holder);
	}
	
	@Override
	public void openAttachment() 
	{}

	@Override
	public int getWidthOffset() 
	{
		return 0;
	}

	private void showLocation(MessageViewHolder holder) 
	{
		// Same kind value that the video rows use.
		holder.kind = 3;
		applyLayoutMode(holder, null);
		
		try 
		{
			// parseLocations returns [0] the marker list and [1] a zoom value whose toString()
			// parses as a float. An empty marker list is reported like a JSON parse error.
			final Object[] locations = LocationReceiver.parseLocations(getMessage().getContent());
			final float zoom = Float.parseFloat(locations[1].toString());
			final LinkedList<LocationMarker> markers = (LinkedList<LocationMarker>) locations[0];
			
			// Thrown here so the catch below logs it and shows the same parse-error toast as
			// malformed JSON.
			if (markers.isEmpty())
				throw new JSONException("No location markers in message content");
			// The thumbnail shows only the first marker; the click listener still receives the
			// whole list.
			LocationMarker marker = markers.getFirst();
			final String mapURL = buildMapUrl(
					marker.getLatitude(), 
					marker.getLongitude(),
					(int) marker.getAltitude(),
					300,
					300
			);
			
			loadImage(holder, mapURL, false);
			
			// Listeners are attached only when parsing succeeds; on failure this method sets none.
			holder.messageLayout.setOnClickListener(new LocationClickListener(this, markers, zoom));			
			holder.messageLayout.setOnLongClickListener(new LocationLongClickListener(this));
		} 
		catch (JSONException e) 
		{
			Logger.error("Catched Error when parsing Location JSON", e);
			Toast.makeText(adapterConfig.context, adapterConfig.context.getString(R.string.location_error_while_parsing_data), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Formats with Locale.US so decimals always use a dot, whatever the device locale. For
	 * latitude 52.5 and longitude 13.4, center becomes "52.500000,13.400000". Zoom is fixed at 14
	 * and scale at 2, so a 300x300 request asks for a double-density image. The doubled percent
	 * sign writes a literal "%7C", the URL-encoded pipe between the marker style and its
	 * coordinates.
	 */
	private String buildMapUrl(double latitude, double longitude, int altitude, int width, int height)
	{
		final String result = String.format(Locale.US,
				"http://maps.googleapis.com/maps/api/staticmap" +
				"?center=%f,%f" +
				"&zoom=%d" +
				"&size=%dx%d" +
				"&scale=%d" +
				"&markers=color:blue%%7C%f,%f" +
				"&sensor=true" +
				"&visual_refresh=true",
				latitude,
				longitude,
				14,
				width,
				height,
				2,
				latitude,
				longitude
		);
		
		Logger.debug("MessagesListAdapter: provideMapURL: result: " + result);
		return result;
	}
}
