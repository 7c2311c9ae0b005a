/*
 * Empty XmppHandler implementation that adds no methods or state of its own.
 */
package com.selmevo.mobile.service.xmpp;

public class DefaultXmppHandler implements XmppHandler {

}
