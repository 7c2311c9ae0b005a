/*
 * View holder for notification rows; it caches the text view so binding does not repeat the
 * lookup.
 */
package com.selmevo.mobile.messages.adapter.notification;

import android.view.View;
import android.widget.TextView;

import com.selmevo.mobile.R;

public class NotificationHolder
{
	public TextView text;

	/**
	 * Its result is the tag type NotificationMessageItem.bindView casts to, so notification rows
	 * need this holder as their tag.
	 */
	public static NotificationHolder fromView(View container)
	{
		NotificationHolder holder = new NotificationHolder();
		holder.text = (TextView) container.findViewById(R.id.nofification_text);
		return holder;
	}

}
