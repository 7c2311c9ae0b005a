/*
 * Read-only roster lookups: contact, presence by contact or jid, and avatar bitmap.
 */
package com.selmevo.mobile.service.xmpp;

import android.graphics.Bitmap;

public interface XmppRoster {

	XmppContact getContact(String jid);

	XmppPresence getPresence(XmppContact contact);

	XmppPresence getPresenceForJid(String jid);

	Bitmap getAvatar(String jid);

}
