/*
 * XMPP handler built on DefaultXmppHandler that keeps a reference to the registrar that created
 * it.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.service.xmpp.DefaultXmppHandler;

class MessageListener extends DefaultXmppHandler {

	final MessageListenerRegistrar owner;

	MessageListener(MessageListenerRegistrar registrar) {

		this.owner = registrar;
	}

}
