/*
 * Carries out dialer button actions on the number held in DialerActivity: a plain dial, an app
 * voice or video call, or a friend invite. Both app-call paths build the same SipUri and clear the
 * dialpad after starting the call.
 */
package com.selmevo.mobile.dialer;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.tellfriend.TellFriendHelper;
import com.voipswitch.sip.SipUri;

class DialerCallActions implements DialerCallActionsListener {
	final DialerActivity activity;
	
	DialerCallActions(DialerActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onDial() {
		activity.dial(activity.getNumber());
	}

	@Override
	public void onVoipCall() {
		// The user part is the app user's login found for the number. Voip (1) and video (2)
		// differ only in startCall's last argument.
		SipUri sipUri = SipUri.create(activity.dialpad.getSipNumber(activity.getNumber()), "", activity.getNumber(), "");
		VippieApplication.startCall(activity.activity, sipUri, 1);
		// Reset runs after startCall, so the number is read before the dialpad is cleared.
		activity.dialpad.reset();
	}

	@Override
	public void onVideoCall() {
		SipUri sipUri = SipUri.create(activity.dialpad.getSipNumber(activity.getNumber()), "", activity.getNumber(), "");
		VippieApplication.startCall(activity.activity, sipUri, 2);
		activity.dialpad.reset();
	}

	@Override
	public void onInviteFriend() {
		TellFriendHelper tellFriendHelper = new TellFriendHelper(activity.activity);
		tellFriendHelper.invite(activity.getNumber());
	}
}
