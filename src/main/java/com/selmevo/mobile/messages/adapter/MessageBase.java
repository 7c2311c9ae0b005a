/*
 * Holds the message record shared by text and notification list items and converts its content
 * into display HTML. The HTML is built only once.
 */
package com.selmevo.mobile.messages.adapter;

import com.selmevo.mobile.messages.MessageHtmlFormatter;
import com.selmevo.mobile.messages.TildeEscaper;
import com.voipswitch.messages.MessageDetails;

public class MessageBase 
{
	private MessageDetails message;
	private String cachedText;
	
	public MessageBase(MessageDetails message) 
	{
		this.message = message;
	}
	
	public String getFormattedText()
	{
		// The first call unescapes tildes, formats the content and caches the result. Later calls
		// return the cache, so changes to the content after that are not reflected.
		if (cachedText == null)
		{
			cachedText = MessageHtmlFormatter.formatMessage(TildeEscaper.unescapeTilde(message.getContent()));
		}
		return cachedText;
	}
	
	public MessageDetails getMessage()
	{
		return message;
	}
}
