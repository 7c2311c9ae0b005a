/*
 * Text for a newly created group, which is always empty.
 */
package com.selmevo.mobile.messages.adapter.notification;

public class NewGroupNotification extends NotificationBase 
{
	@Override
	protected String buildText() 
	{
		return "";
	}
}
