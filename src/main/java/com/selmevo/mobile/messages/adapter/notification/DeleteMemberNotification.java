/*
 * Text for a member removed from a group chat. It compares the first listed member with the
 * current chat user to choose between two localized strings.
 */
package com.selmevo.mobile.messages.adapter.notification;

import com.selmevo.mobile.R;
import com.selmevo.mobile.messages.GroupChatActivity;

public class DeleteMemberNotification extends NotificationBase 
{
	private String[] members;
	private long timestamp;
	
	public DeleteMemberNotification(String[] members, long timestamp) 
	{
		this.members = members;
		this.timestamp = timestamp;
	}
	
	@Override
	protected String buildText() 
	{
		String currentUser = GroupChatActivity.getCurrentUser();
		// A null or empty member list yields an empty string.
		if (members != null &&  members.length > 0) 
		{
			// Only the first member is checked. If it is the current user, the "you were removed"
			// variant is used; otherwise the generic variant.
			if (currentUser.equals(members[0]))
			{
				return context.getResources().getString(R.string.gc_notification_deleted_local);
			}
			else 
			{
				return context.getResources().getString(R.string.gc_notification_deleted_undefined);
			}
		}
		return "";
	}
	
}
