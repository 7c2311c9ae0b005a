/*
 * Hangs up the failed call it was built with when its close button is clicked, logging any error
 * rather than rethrowing it.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

class CloseCallListener implements View.OnClickListener {
	final FailedCallRow row;
	final SipCall call;

	CloseCallListener(FailedCallRow row, SipCall call) {
		this.row = row;
		this.call = call;
	}
	
	@Override
	public void onClick(View view) {
		try {
			this.row.getCallManager().hangup(this.call);
		} catch (Exception e) {
			Logger.error("ContentViewCallsList error closing call: " + e);
		}
	}
}
