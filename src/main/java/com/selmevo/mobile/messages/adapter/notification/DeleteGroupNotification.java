/*
 * Text for a deleted group: a fixed localized string.
 */
package com.selmevo.mobile.messages.adapter.notification;

import com.selmevo.mobile.R;

public class DeleteGroupNotification extends NotificationBase 
{
	@Override
	protected String buildText() 
	{
		return context.getString(R.string.gc_notification_group_del);
	}
}
