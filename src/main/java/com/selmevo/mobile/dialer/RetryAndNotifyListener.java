/*
 * Redials a failed call: it hangs up the old call, then places a new call to the same URI with the
 * same video setting.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

class RetryAndNotifyListener implements View.OnClickListener {
	final FailedCallRow row;
	final SipCall call;
	
	RetryAndNotifyListener(FailedCallRow row, SipCall call) {
		this.row = row;
		this.call = call;
	}
	
	@Override
	public void onClick(View view) {
		// Both steps share one try, so a failed hangup skips the redial.
		try {
			this.row.getCallManager().hangup(this.call);
			this.row.getCallManager().makeCall(this.call.getUri(), this.call.isVideo());
		} catch (Exception e) {
			Logger.error("ContentViewCallsList error retrying call: " + e);
		}
	}
}
