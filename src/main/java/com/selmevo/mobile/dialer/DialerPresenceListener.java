/*
 * Refreshes the dialer, passing false to refreshState, whenever a presence changes or all presence
 * is cleared; avatar change events are ignored.
 */
package com.selmevo.mobile.dialer;

import com.voipswitch.sip.SipPresenceListener;
import com.voipswitch.sip.SipUri;

class DialerPresenceListener implements SipPresenceListener {

    final DialerActivity activity;

    DialerPresenceListener(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPresenceChanged(SipUri sipUri, int i, String s) {
        activity.refreshState(false);
    }

    @Override
    public void onPresenceCleared() {
        activity.refreshState(false);
    }

    @Override
    public void onAvatarChanged(SipUri sipUri, String s) {
    }
}
