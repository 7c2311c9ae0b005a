/*
 * List item for group chat notifications, plus a helper that turns a SIP notification into display
 * text. bindView reads a NotificationHolder from the row tag. Content with a single tilde shows
 * the unsupported-operation message. New-group notifications hide the text, and all others show
 * the raw content with clickable links. getNotificationText maps each notification type to a
 * NotificationBase subclass and returns its text.
 */
package com.selmevo.mobile.messages.adapter.notification;

import android.text.method.LinkMovementMethod;
import android.view.View;

import com.selmevo.mobile.R;
import com.selmevo.mobile.messages.TildeUtils;
import com.selmevo.mobile.messages.adapter.AttachmentItemCallbacks;
import com.selmevo.mobile.messages.adapter.MessageBase;
import com.selmevo.mobile.sip.MessageType;
import com.selmevo.mobile.sip.SipNotification;
import com.voipswitch.messages.GroupChatMessage;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.sip.SipUri;

public class NotificationMessageItem extends MessageBase implements AttachmentItemCallbacks
{
	public NotificationMessageItem(MessageDetails message)
	{
		super(message);
	}

	/**
	 * Nothing to reset, because notification rows contain only the text view.
	 */
	@Override
	public void resetView(View v) 
	{ }

	@Override
	public void bindView(View v) 
	{
		final NotificationHolder holder = (NotificationHolder) v.getTag();
		bindNotification(holder);
	}

	private void bindNotification(NotificationHolder holder)
	{
		if (TildeUtils.containsSingleTilde(getMessage().getContent())) 
		{
			holder.text.setText(R.string.messages_unsupported_operation);
		} 
		else
		{
			bindText(holder);
		}
	}

	private void bindText(NotificationHolder holder) 
	{
		// Assumes every message reaching this item is a GroupChatMessage; any other type throws
		// ClassCastException.
		final GroupChatMessage message = (GroupChatMessage) getMessage();
		if (message.getNotificationType() == MessageType.NOTIFICATION_NEW_GROUP)
		{
			holder.text.setVisibility(View.GONE);
		} 
		else 
		{
			holder.text.setText(message.getContent());
			holder.text.setMovementMethod(LinkMovementMethod.getInstance());
			// Made visible again because a recycled row may have been hidden by a new-group
			// notification.
			holder.text.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Join and leave notifications get the user part of the URI. Member changes get the member
	 * list and timestamp. Subject, new-group and delete-group notifications take no arguments.
	 */
	public static String getNotificationText(SipNotification notification, SipUri uri)
	{
		NotificationBase item = null;
		switch (notification.getType())
		{
		case NOTIFICATION_NEW_MEMEBER:
			item = new NewMemberNotification(notification.getMembers(), notification.getTimestamp());
			break;
		case NOTIFICATION_JOIN_GROUP:
			item = new JoinGroupNotification(uri.getUser(), notification.getTimestamp());
			break;
		case NOTIFICATION_LEAVE_GROUP:
			item = new LeaveGroupNotification(uri.getUser(), notification.getTimestamp());
			break;
		case NOTIFICATION_DELETE_MEMBER:
			item = new DeleteMemberNotification(notification.getMembers(), notification.getTimestamp());
			break;
		case NOTIFICATION_SUBJECT_CHANGE:
			item = new SubjectChangeNotification();
			break;
		case NOTIFICATION_NEW_GROUP:
			item = new NewGroupNotification();
			break;
		case NOTIFICATION_DELETE_GROUP:
			item = new DeleteGroupNotification();
			break;
		default:
			break;
		}
		return item.getText();
	}
}
