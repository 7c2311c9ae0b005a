/*
 * Contract for an XMPP connection: register handlers and callbacks, set an account, connect, read
 * the roster and change contacts. Only removeContact declares a checked XmppException.
 */
package com.selmevo.mobile.service.xmpp;

public interface XmppConnection {

	void addHandler(XmppHandler handler);

	void removeHandler(XmppHandler handler);

	void addCallback(XmppCallback callback);

	void setAccount(XmppAccount account);

	public void connect();

	XmppRoster getRoster();

	void addContact(XmppContact contact);

	void updateContact(XmppContact contact);

	void removeContact(XmppContact contact) throws XmppException;

}
