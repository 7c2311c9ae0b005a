/*
 * Row for incoming calls, offering audio accept, video accept and reject. getControls looks the
 * three buttons up into fields, which bindCall then wires to listeners holding the current call.
 */
package com.selmevo.mobile.dialer;

import android.view.View;
import android.widget.ImageButton;

import com.selmevo.mobile.R;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.CallsManager;

class IncomingCallRow extends CallRowController {
	private ImageButton acceptButton;
	private ImageButton acceptVideoButton;
	private ImageButton rejectButton;
	private View view;
	
	public IncomingCallRow(View view, CallsManager sipAccount, SipAudioManager sipSettings) {
		super(sipAccount, sipSettings);
		this.view = view;
	}

	@Override
	protected View[] getControls() {
		this.acceptButton = (ImageButton)this.view.findViewById(R.id.call_incoming_accept);
		this.acceptVideoButton = (ImageButton)this.view.findViewById(R.id.call_incoming_accept_video);
		this.rejectButton = (ImageButton)this.view.findViewById(R.id.call_incoming_reject);
		return new View[] { this.acceptButton, this.acceptVideoButton, this.rejectButton };
	}

	@Override
	protected boolean isApplicable(SipCall call) {
		return call.isIncoming();
	}
	
	/**
	 * New listeners are set on every bind so a recycled row acts on the call now shown, not on an
	 * earlier one.
	 */
	@Override
	protected void bindCall(SipCall call) {
		this.acceptButton.setOnClickListener(new AcceptCallListener(this, call));
		// INVISIBLE rather than GONE keeps the button's layout space for audio-only calls.
		this.acceptVideoButton.setVisibility(call.isVideo() ? View.VISIBLE : View.INVISIBLE);
		this.acceptVideoButton.setOnClickListener(new AcceptVideoCallListener(this, call));
		this.rejectButton.setOnClickListener(new RejectCallListener(this, call));
	}
}
