package com.selmevo.mobile.features.voicemail;

import android.content.Context;
import android.view.View;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

class CallVoicemailClickListener implements View.OnClickListener {
	final MainVoicemailActivity activity;

	CallVoicemailClickListener(MainVoicemailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("Call voicemail button clicked");

		Context context = activity.getApplicationContext();
		// The SipUri uses the fixed number "750" at the SIP server and a display name from a string
		// resource. It is passed to startCall with 1.
		SipUri notImportantAtThisMoment = SipUri.create("750", VippieApplication.getAccountSettings().getSipServer(),
				activity.getString(R.string.call_greeting_displayname), "");
		VippieApplication.startCall(context, notImportantAtThisMoment, 1);
	}
}
