/*
 * Empty roster: contact and avatar lookups return null, and presence queries return a new
 * XmppPresence with empty jid, status -1 and empty text. XmppPresence.getStatusIcon(-1) maps to
 * the gray icon.
 */
package com.selmevo.mobile.service.xmpp;

import android.graphics.Bitmap;

public class NullXmppRoster implements XmppRoster {

    @Override
    public XmppContact getContact(String jid) {

        return null;
    }

    @Override
    public XmppPresence getPresence(XmppContact currentContact) {

        // A new object is created on every call; the empty jid has no '/', so its bare jid is also
        // empty.
        return new XmppPresence("", -1, "");
    }

    @Override
    public XmppPresence getPresenceForJid(String jid) {

        return new XmppPresence("", -1, "");
    }

    @Override
    public Bitmap getAvatar(String jid) {

        return null;
    }

}
