package com.selmevo.mobile.dialer;

/**
 * What the call dialog offers for the typed number.
 */
interface DialerCallActionsListener {

	void onDial();

	void onVoipCall();

	void onVideoCall();

	void onInviteFriend();
}
