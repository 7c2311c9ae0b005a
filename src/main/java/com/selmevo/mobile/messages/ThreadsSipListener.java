/*
 * Presence listener for the thread list: any presence change or clearing posts a runnable to the
 * activity's handler, and that runnable refreshes the adapter's entries. Avatar changes are
 * ignored.
 */
package com.selmevo.mobile.messages;

import com.voipswitch.sip.SipUri;

class ThreadsSipListener implements com.voipswitch.sip.SipPresenceListener {
    final MsgThreadsActivity activity;

    ThreadsSipListener(MsgThreadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPresenceChanged(SipUri uri, int status, String comment) {
        // Posting runs the refresh on the handler's looper thread rather than the caller's thread.
        activity.handler.post(new ThreadsUpdateRunnable(this));
    }

    @Override
    public void onAvatarChanged(SipUri uri, String photoUri) {
    }

    @Override
    public void onPresenceCleared() {
        activity.handler.post(new ThreadsRefreshRunnable(this));
    }
}
