/*
 * Declines the incoming call it holds by hanging it up when the reject button is clicked. Any
 * error is logged and swallowed.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

class RejectCallListener implements View.OnClickListener {
	final IncomingCallRow row;
	final SipCall call;
	
	RejectCallListener(IncomingCallRow row, SipCall call) {
		this.row = row;
		this.call = call;
	}
	
	@Override
	public void onClick(View view) {
		try {
			this.row.getCallManager().hangup(this.call);
		} catch (Exception e) {
			Logger.error("ContentViewCallsList error accepting call: " + e);
		}
	}
}
