/*
 * Text for members added to a group, choosing a single or plural localized string.
 */
package com.selmevo.mobile.messages.adapter.notification;

import com.selmevo.mobile.R;

public class NewMemberNotification extends NotificationBase 
{
	private String[] members;
	private long timestamp;
	
	public NewMemberNotification(String[] members, long timestamp) 
	{
		this.members = members;
		this.timestamp = timestamp;
	}
	
	@Override
	protected String buildText()
	{
		// Two or more members choose the plural string; one or zero choose the single form.
		int id = (members.length > 1) 
				? R.string.gc_notification_added_multi_undefined 
				: R.string.gc_notification_added_undefined;
		
		return context.getResources().getString(id);
	}
}
