/*
 * Chooses the list item class that renders a message. Attachment types 0, 1 and 2 map to image,
 * video and audio items. Type -1 becomes a location item only when the content starts with the
 * location prefix; otherwise it falls through to the default branch. The default branch returns a
 * text item for message type 0 or regular messages, and a notification item for everything else.
 */
package com.selmevo.mobile.messages.adapter;

import com.selmevo.mobile.messages.adapter.notification.NotificationMessageItem;
import com.voipswitch.messages.MessageDetails;

public class MessageItemFactory
{
	public static AttachmentItemCallbacks createItem(MessageDetails message, MessagesListConfig adapterConfig)
	{
		AttachmentItemCallbacks result;
		switch (message.getAttachmentType()) 
		{
		case 0:
			result = new ImageAttachmentItem(message, adapterConfig);
			break;
		case 1:
			result = new VideoMessageItem(message, adapterConfig);
			break;
		case 2:
			result = new AudioAttachmentItem(message, adapterConfig);
			break;
		case -1:
			// Location messages carry their data in the text; anything else falls through
			if( message.getContent().startsWith( "~[LOC J:'" ) ) {
				result = new LocationMessageItem( message, adapterConfig );
				break;
			}
		default:
			// Type 0 and regular messages both become text items; only messages matching neither
			// become notifications.
			if (message.getType() == 0)
			{
				result = new TextMessageItem(message, adapterConfig.context);
				break;
			}
			
			if (message.isRegularMessage())
			{
				result = new TextMessageItem(message, adapterConfig.context);
				break;
			}
			
			result = new NotificationMessageItem(message);
			break;
		}
		return result;
	}
}
