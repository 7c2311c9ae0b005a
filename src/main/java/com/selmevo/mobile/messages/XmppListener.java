/*
 * Implements XmppFault while holding a MsgThreadsActivity, and declares no methods of its own.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.service.xmpp.XmppFault;

class XmppListener implements XmppFault {

    final MsgThreadsActivity activity;

    XmppListener(MsgThreadsActivity activity) {
        this.activity = activity;
    }
}
