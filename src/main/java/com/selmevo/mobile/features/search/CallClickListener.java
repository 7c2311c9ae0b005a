/*
 * On click, starts a call to a fixed SIP number with a display name, both given at construction.
 */
package com.selmevo.mobile.features.search;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;
import com.voipswitch.util.Uri;

class CallClickListener implements View.OnClickListener {

	final UserAddActivity activity;
	final String sipNumber;
	final String displayName;

	CallClickListener(UserAddActivity activity, String sipNumber, String displayName) {
		this.activity = activity;
		this.sipNumber = sipNumber;
		this.displayName = displayName;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("Call na :" + sipNumber + " " + displayName);
		// The URI has an empty host and empty parameters. startCall gets 1 as its last argument
		// here, while the SMS and video listeners pass 2.
		Uri sipUri = SipUri.create(sipNumber, "", displayName, "");
		VippieApplication.startCall(activity.context, sipUri, 1);
	}
}
