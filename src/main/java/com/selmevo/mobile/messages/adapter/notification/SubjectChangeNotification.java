/*
 * Text for a changed group subject: a fixed localized string.
 */
package com.selmevo.mobile.messages.adapter.notification;

import com.selmevo.mobile.R;

public class SubjectChangeNotification extends NotificationBase 
{
	@Override
	protected String buildText() 
	{
		return context.getString(R.string.gc_notification_subject);
	}
}
