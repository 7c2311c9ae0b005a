/*
 * On click, starts a call to a fixed SIP number with a display name, both given at construction.
 */
package com.selmevo.mobile.features.search;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;
import com.voipswitch.util.Uri;

class VideoCallClickListener implements View.OnClickListener {

	final UserAddActivity activity;
	final String sipNumber;
	final String displayName;

	VideoCallClickListener(UserAddActivity activity, String sipNumber, String displayName){
		this.activity = activity;
		this.sipNumber  = sipNumber;
		this.displayName = displayName;
	}

	@Override
	public void onClick(View view) {
		Logger.debug("Call video na :" + sipNumber + " " + displayName);
		// Builds the URI the same way as CallClickListener, but startCall gets 2 as its last
		// argument instead of 1.
		Uri sipUri = SipUri.create(sipNumber, "", displayName, "");
		VippieApplication.startCall(activity.context, sipUri, 2);
	}
}
