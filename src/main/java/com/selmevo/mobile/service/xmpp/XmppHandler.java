package com.selmevo.mobile.service.xmpp;

/**
 * Interface with no methods, used by XmppConnection's addHandler and removeHandler.
 */
public interface XmppHandler {

}
