/*
 * Hangs up the call it holds when the end row's button is clicked, logging any error instead of
 * rethrowing it.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

class RetryCallListener implements View.OnClickListener {
	final EndCallRow row;
	final SipCall call;
	
	RetryCallListener(EndCallRow row, SipCall call) {
		this.row = row;
		this.call = call;
	}

	@Override
	public void onClick(View v) {
		try {
			this.row.getCallManager().hangup(this.call);
		} catch (Exception e) {
			Logger.error("ContentViewCallsList error retrying call: " + e);
		}
	}
}
