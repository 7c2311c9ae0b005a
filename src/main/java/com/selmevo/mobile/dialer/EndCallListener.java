/*
 * Hangs up the outgoing call it holds when the end button is clicked. Errors are logged and the
 * click handler returns normally.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

class EndCallListener implements View.OnClickListener {
	final OutgoingCallRow row;
	final SipCall call;
	
	EndCallListener(OutgoingCallRow row, SipCall call) {
		this.row = row;
		this.call = call;
	}
	
	@Override
	public void onClick(View view) {
		try {
			this.row.getCallManager().hangup(this.call);
		} catch (Exception e) {
			Logger.error("ContentViewCallsList error ending call: " + e);
		}
	}
}
