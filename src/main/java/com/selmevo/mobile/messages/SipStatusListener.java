/*
 * Presence listener for MessagesActivity: a presence change for any address, and a clearing of all
 * presence, both call the activity's setEditorActionListener.
 */
package com.selmevo.mobile.messages;

import com.voipswitch.sip.SipUri;

class SipStatusListener implements com.voipswitch.sip.SipPresenceListener {
    final MessagesActivity activity;

    SipStatusListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPresenceChanged(SipUri address, int status, String comment) {
        // The address, status and comment are not checked.
        activity.setEditorActionListener();
    }

    @Override
    public void onAvatarChanged(SipUri uri, String imageUrl) {
    }

    @Override
    public void onPresenceCleared() {
        activity.setEditorActionListener();
    }
}
