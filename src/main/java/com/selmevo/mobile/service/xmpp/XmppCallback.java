/*
 * Marker interface with no methods, accepted by XmppConnection.addCallback.
 */
package com.selmevo.mobile.service.xmpp;

public interface XmppCallback {

}
