/*
 * Text for a user joining a group: a fixed localized string. The stored name and timestamp are not
 * used.
 */
package com.selmevo.mobile.messages.adapter.notification;

import com.selmevo.mobile.R;

public class JoinGroupNotification extends NotificationBase 
{
	private String groupName;
	private long timestamp;
	
	public JoinGroupNotification(String group, long timestamp)
	{
		this.groupName = group;
		this.timestamp = timestamp;
	}
	
	@Override
	protected String buildText() 
	{
		return context.getResources().getString(R.string.gc_notification_join_undefined);
	}
}
