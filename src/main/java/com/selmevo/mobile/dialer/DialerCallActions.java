package com.selmevo.mobile.dialer;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.tellfriend.TellFriendHelper;
import com.voipswitch.sip.SipUri;

/**
 * The dialer's call-action handlers, all working on the number currently entered.
 */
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
		// The dialpad chooses the host from the number, and the other URI parts are empty. Voip
		// and video differ only in startCall's last argument.
		SipUri sipUri = SipUri.create(activity.dialpad.getHost(activity.getNumber()), "", activity.getNumber(), "");
		VippieApplication.startCall(activity.activity, sipUri, 2);
		// Cleared only after startCall returns.
		activity.dialpad.clear();
	}

	@Override
	public void onVideoCall() {
		SipUri sipUri = SipUri.create(activity.dialpad.getHost(activity.getNumber()), "", activity.getNumber(), "");
		VippieApplication.startCall(activity.activity, sipUri, 1);
		activity.dialpad.clear();
	}

	@Override
	public void onInviteFriend() {
		// Invites using the current dialer number.
		TellFriendHelper tellFriendHelper = new TellFriendHelper(activity.activity);
		tellFriendHelper.invite(activity.getNumber());
	}
}
