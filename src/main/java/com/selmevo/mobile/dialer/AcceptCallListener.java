/*
 * Answers the incoming call it was built with, as audio only, when its button is clicked. Any
 * failure is logged and swallowed, so the click never throws.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

class AcceptCallListener implements View.OnClickListener {
	final IncomingCallRow row;
	final SipCall call;
	
	AcceptCallListener(IncomingCallRow row, SipCall call) {
		this.row = row;
		this.call = call;
	}
	
	@Override
	public void onClick(View view) {
		try {
			this.row.getCallManager().answer(this.call, false);
		} catch (Exception e) {
			Logger.error("ContentViewCallsList error accepting call: " + e);
		}
	}
}
