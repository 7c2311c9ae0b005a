/*
 * On click, starts a session with a fixed SIP number and display name, both given at construction.
 */
package com.selmevo.mobile.features.search;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;
import com.voipswitch.util.Uri;

class SmsClickListener implements View.OnClickListener {

	final UserAddActivity activity;
	final String sipNumber;
	final String displayName;

	SmsClickListener(UserAddActivity activity, String sipNumber, String displayName) {
		this.activity = activity;
		this.sipNumber  = sipNumber;
		this.displayName = displayName;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("Sms na :" + sipNumber + " " + displayName);
		// The URI has an empty host and empty parameters. startCall gets 2 as its last argument,
		// the same value VideoCallClickListener passes.
		Uri sipUri = SipUri.create(sipNumber, "", displayName, "");
		VippieApplication.startCall(activity.context, sipUri, 2);
	}
}
