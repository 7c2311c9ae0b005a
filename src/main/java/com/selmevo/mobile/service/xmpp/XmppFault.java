package com.selmevo.mobile.service.xmpp;

/**
 * Interface with no methods; nothing here requires its implementers to do anything.
 */
public interface XmppFault {

}
