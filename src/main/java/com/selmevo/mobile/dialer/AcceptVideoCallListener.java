/*
 * Answers the held incoming call with video when clicked. It differs from the audio accept
 * listener only in passing true to answer, and errors are logged, not rethrown.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

class AcceptVideoCallListener implements View.OnClickListener {
	final IncomingCallRow row;
	final SipCall call;
	
	AcceptVideoCallListener(IncomingCallRow row, SipCall call) {
		this.row = row;
		this.call = call;
	}
	
	@Override
	public void onClick(View view) {
		try {
			this.row.getCallManager().answer(this.call, true);
		} catch (Exception e) {
			Logger.error("ContentViewCallsList error accepting video call: " + e);
		}
	}
}
