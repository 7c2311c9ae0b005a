/*
 * Implements XmppFault with no members beyond a reference to the dialer activity.
 */
package com.selmevo.mobile.dialer;

import com.selmevo.mobile.service.xmpp.XmppFault;

class XmppEventAdapter implements XmppFault {

    final DialerActivity activity;

    XmppEventAdapter(DialerActivity activity) {
        this.activity = activity;
    }
}
