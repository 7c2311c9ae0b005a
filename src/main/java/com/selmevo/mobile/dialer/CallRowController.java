package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.CallsManager;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;

/**
 * One row of call controls (incoming, failed, outgoing, ended) for the call a row shows.
 */
abstract class CallRowController {

	private final CallsManager callManager;
	private final SipAudioManager audioManager;
	private View[] controls;

	CallRowController(CallsManager callManager, SipAudioManager audioManager) {
		this.callManager = callManager;
		this.audioManager = audioManager;
	}

	/** Looks the controls up; subclasses set their button fields here. */
	protected abstract View[] getControls();

	protected abstract boolean isApplicable(SipCall call);

	protected abstract void bindCall(SipCall call);

	private View[] ensureControls() {
		if (controls == null) {
			controls = getControls();
		}
		return controls;
	}

	void setVisibility(int visibility) {
		for (View control : ensureControls()) {
			control.setVisibility(visibility);
		}
	}

	void setCall(SipCall call) {
		ensureControls();
		bindCall(call);
	}

	CallsManager getCallManager() {
		return callManager;
	}

	SipAudioManager getAudioManager() {
		return audioManager;
	}
}
