/*
 * Builds one listener and hands it to the application's XMPP service on construction and again on
 * each register call.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.VippieApplication;

public class MessageListenerRegistrar
{
	private final MessageListener listener = new MessageListener( this );

	public MessageListenerRegistrar()
	{
		  register();
	}

	public void register()
	{
		VippieApplication.getXmppService().addHandler(this.listener);
	}

}
