/*
 * Row for outgoing calls that failed with a positive failure code. Its accept button, the same
 * view id the incoming row uses, hangs up and redials the call, and its close button only hangs
 * up.
 */
package com.selmevo.mobile.dialer;

import android.view.View;
import android.widget.ImageButton;

import com.selmevo.mobile.R;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.CallsManager;

class FailedCallRow extends CallRowController {
	private View view;
	private ImageButton acceptButton;
	private ImageButton closeButton;
	
	public FailedCallRow(View view, CallsManager sipAccount, SipAudioManager sipSettings) {
		super(sipAccount, sipSettings);
		this.view = view;
	}
	
	@Override
	protected View[] getControls() {
		this.acceptButton = (ImageButton)this.view.findViewById(R.id.call_incoming_accept);
		this.closeButton = (ImageButton)this.view.findViewById(R.id.call_outgoing_close);
		return new View[] { this.acceptButton, this.closeButton };
	}

	@Override
	protected boolean isApplicable(SipCall call) {
		// Incoming failures and outgoing calls with code 0 fall through to later rows.
		return call.isOutgoing() && (call.getFailureCode() > 0);
	}
	
	@Override
	protected void bindCall(SipCall call) {
		this.acceptButton.setOnClickListener(new RetryAndNotifyListener(this, call));
		this.closeButton.setOnClickListener(new CloseCallListener(this, call));
	}
}
