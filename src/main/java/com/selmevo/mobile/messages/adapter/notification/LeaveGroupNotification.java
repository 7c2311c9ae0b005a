/*
 * Text for a user leaving a group: a fixed localized string. The stored name and timestamp are not
 * used.
 */
package com.selmevo.mobile.messages.adapter.notification;

import com.selmevo.mobile.R;

public class LeaveGroupNotification extends NotificationBase 
{
	private String groupName;
	private long timestamp;
	
	public LeaveGroupNotification(String name, long timestamp)
	{
		this.groupName = name;
		this.timestamp = timestamp;
	}
	
	@Override
	protected String buildText() 
	{
		return context.getResources().getString(R.string.gc_notification_left_undefined);
	}
}
