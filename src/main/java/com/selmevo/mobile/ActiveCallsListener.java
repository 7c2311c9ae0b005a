/*
 * Watches call-state changes and moves the dialer activity to the in-call screen whenever at least
 * one call is active.
 */
package com.selmevo.mobile;

import com.selmevo.mobile.sip.CallStateListener;
import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

class ActiveCallsListener extends CallStateListener {

	final DialerTabsActivity activity;

	ActiveCallsListener(DialerTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onCallsChanged(SipCall[] activeCalls, SipCall attendedCall) {
		// Superclass handling runs first, before the activity is asked to switch screens.
		super.onCallsChanged(activeCalls, attendedCall);
		int numCalls = activeCalls.length;

		// An empty array, meaning zero calls, leaves the dialer where it is.
		if (numCalls > 0) {
			Logger.debug("DialerTabsActivity detected active calls: " + attendedCall);
			activity.openActiveCallScreen(activeCalls, attendedCall);
		}
	}
}
