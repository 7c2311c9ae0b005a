/*
 * Null-object XmppConnection: connect and every handler, callback, account and contact method do
 * nothing, and getRoster returns one shared NullXmppRoster. Callers can therefore hold a
 * connection without null checks. getInstance returns a shared instance, but the public
 * constructor still allows further instances.
 */
package com.selmevo.mobile.service.xmpp;

public class NullXmppConnection implements XmppConnection {

    private static final NullXmppConnection INSTANCE = new NullXmppConnection();

    private static final XmppAccount EMPTY_ACCOUNT = new XmppAccount();

    private static final XmppRoster EMPTY_ROSTER = new NullXmppRoster();

    public NullXmppConnection() {
        super();
    }

    public static XmppConnection getInstance() {

        return INSTANCE;
    }

    @Override
    public void connect() {

    }

    @Override
    public XmppRoster getRoster() {

        // The same NullXmppRoster is returned on every call and for every instance.
        return EMPTY_ROSTER;
    }

    @Override
    public void addHandler(XmppHandler handler) {

    }

    @Override
    public void removeHandler(XmppHandler handler) {

    }

    @Override
    public void addCallback(XmppCallback callback) {

    }

    @Override
    public void setAccount(XmppAccount account) {

    }

    @Override
    public void addContact(XmppContact contact) {

    }

    @Override
    public void removeContact(XmppContact contact) {

    }

    @Override
    public void updateContact(XmppContact contact) {

    }

}
