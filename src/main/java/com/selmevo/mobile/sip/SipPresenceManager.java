/*
 * While initialized, registers a receiver for the app's presence broadcast. Each notification's
 * URI, status code and status text go to the presence service of the SipManager it was initialized
 * with. Presence lookups go through the application's SipManager instead of the field, so they
 * answer without initialize and after release.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selmevo.mobile.presence.PresenceServiceImpl;
import com.voipswitch.sip.PresenceInfo;
import com.voipswitch.sip.PresenceManager;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

/**
 * Feeds the engine's presence notifications to the presence service.
 */
public class SipPresenceManager implements PresenceManager {

    private final Context context;
    private SipManager manager;

    /**
     * Reads manager on each broadcast; the receiver is registered only while manager is set.
     */
    private final BroadcastReceiver presenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String uri = intent.getStringExtra("EXTRA_URI");
            Logger.debug("SipPresenceManager presence of " + uri);
            ((PresenceServiceImpl) manager.getPresenceService()).onPresence(SipUri.parse(uri),
                    intent.getIntExtra("EXTRA_STATUS", 0), intent.getStringExtra("EXTRA_STATUS_INFO"));
        }
    };

    public SipPresenceManager(Context context) {
        this.context = context;
    }

    public void initialize(SipManager manager) {
        // A second initialize is ignored, even with another manager, so the receiver is registered
        // at most once.
        if (this.manager == null) {
            this.manager = manager;
            context.registerReceiver(presenceReceiver, new IntentFilter("com.selmevo.mobile.SIP_PRESENCE"));
        }
    }

    public void release() {
        // Does nothing unless initialize ran, and afterwards initialize can register again.
        if (manager != null) {
            manager = null;
            context.unregisterReceiver(presenceReceiver);
        }
    }

    @Override
    /** What the presence service knows, also while the SIP stack is closed. */
    public PresenceInfo getPresence(SipUri uri) {
        // Uses the application-wide SipManager rather than the field, which is null before
        // initialize and after release.
        return com.selmevo.mobile.VippieApplication.getSipManager().getPresenceService().getPresence(uri);
    }
}
