/*
 * Fallback row that applies to any call and wires the end button to hang up that call. The
 * dispatcher adds it last, so it wins only when no earlier row matches.
 */
package com.selmevo.mobile.dialer;

import android.view.View;
import android.widget.ImageButton;

import com.selmevo.mobile.R;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.CallsManager;

class EndCallRow extends CallRowController {
	private ImageButton endButton;
	private View view;

	public EndCallRow(View view, CallsManager sipAccount, SipAudioManager sipSettings) {
		super(sipAccount, sipSettings);
		this.view = view;
	}

	@Override
	protected View[] getControls() {
		this.endButton = (ImageButton)this.view.findViewById(R.id.call_outgoing_end);
		return new View[] { this.endButton };
	}

	@Override
	protected boolean isApplicable(SipCall call) {
		return true;
	}

	@Override
	protected void bindCall(SipCall call) {
		// endButton is assigned only in getControls, which must have run first.
		this.endButton.setOnClickListener(new RetryCallListener(this, call));
	}
}
