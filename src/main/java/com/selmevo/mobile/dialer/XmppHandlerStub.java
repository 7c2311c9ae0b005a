/*
 * Extends DefaultXmppHandler, keeping a dialer activity reference and inheriting all handling
 * unchanged.
 */
package com.selmevo.mobile.dialer;

import com.selmevo.mobile.service.xmpp.DefaultXmppHandler;

class XmppHandlerStub extends DefaultXmppHandler {
    final DialerActivity activity;

    XmppHandlerStub(DialerActivity activity) {
        this.activity = activity;
    }
}
