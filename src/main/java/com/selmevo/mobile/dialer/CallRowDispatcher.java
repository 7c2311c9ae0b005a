package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.CallsManager;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Chooses which control row shows for a call. The order built in createHandlers sets the priority,
 * because the first applicable row wins.
 */
class CallRowDispatcher {
	private final ArrayList handlers = new ArrayList();

	public CallRowDispatcher(View view, CallsManager sipAccount, SipAudioManager sipSettings) {
		this.createHandlers(view, sipAccount, sipSettings);
	}
	
	/**
	 * Rows that do not apply are set to GONE. Applicable rows after the first are also set
	 * to GONE. Only the winner is made VISIBLE and bound to the call.
	 */
	public void showCall(final SipCall call) {
		CallRowController current = null;
		final Iterator i = this.handlers.iterator();
		while (i.hasNext()) {
			final CallRowController handler = (CallRowController)i.next();
			if (current == null && handler.isApplicable(call)) {
				// only the first applicable row becomes the current one
				if (current == null) {
					current = handler;
				}
			}
			else {
				handler.setVisibility(View.GONE);
			}
		}
		
		if (current != null) {
			Logger.info("ContentViewCallsList current operations: " + current);
			current.setVisibility(View.VISIBLE);
			current.setCall(call);
		}
	}
	
	/**
	 * EndCallRow applies to every call, so it must stay last as the fallback.
	 */
	private void createHandlers(View view, CallsManager sipAccount, SipAudioManager sipSettings) {
		this.handlers.add(new IncomingCallRow(view, sipAccount, sipSettings));
		this.handlers.add(new FailedCallRow(view, sipAccount, sipSettings));
		this.handlers.add(new OutgoingCallRow(view, sipAccount, sipSettings));
		this.handlers.add(new EndCallRow(view, sipAccount, sipSettings));
	}
}
