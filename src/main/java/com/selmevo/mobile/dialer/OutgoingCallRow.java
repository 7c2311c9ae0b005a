/*
 * Row for outgoing calls not yet in state 5, with mic, speaker and end buttons. getControls looks
 * the buttons up and paints their icons from the audio manager. The mic and speaker listeners flip
 * audio state, then call the update methods here to repaint.
 */
package com.selmevo.mobile.dialer;

import android.view.View;
import android.widget.ImageButton;

import com.selmevo.mobile.R;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.CallsManager;

class OutgoingCallRow extends CallRowController {
	private ImageButton micButton;
	private ImageButton speakerButton;
	private ImageButton endButton;
	private View view;

	public OutgoingCallRow(View view, CallsManager sipAccount, SipAudioManager sipSettings) {
		super(sipAccount, sipSettings);
		this.view = view;
	}
	
	@Override
	protected View[] getControls() {
		this.micButton = (ImageButton)this.view.findViewById(R.id.call_outgoing_toggle_mic);
		this.speakerButton = (ImageButton)this.view.findViewById(R.id.call_outgoing_toggle_speaker);
		this.endButton = (ImageButton)this.view.findViewById(R.id.call_outgoing_end);
		updateMicIcon(null);
		updateSpeakerIcon();
		return new View[] { this.micButton, this.speakerButton, this.endButton };
	}

	@Override
	protected boolean isApplicable(SipCall call) {
		// Outgoing calls in state 5 fall to later rows.
		return call.isOutgoing() && (call.getState() != 5);
	}

	@Override
	protected void bindCall(SipCall call) {
		this.micButton.setOnClickListener(new ToggleMicListener(this, call));
		this.speakerButton.setOnClickListener(new ToggleSpeakerListener(this));
		this.endButton.setOnClickListener(new EndCallListener(this, call));
	}
	
	/**
	 * The mic-off drawable shows when there is no call or the call is not muted; only a muted call
	 * shows the plain mic drawable.
	 */
	final void updateMicIcon(SipCall call) {
		boolean showMicOff = true;
		if ((call != null) && this.getAudioManager().isMuted(call.getId())) {
			showMicOff = false;
		}

		final int icon = (showMicOff) ? R.drawable.button_calling_toggle_mic_off : R.drawable.button_calling_toggle_mic;
		this.micButton.setImageResource(icon);
	}
	
	final void updateSpeakerIcon() {
		// Speaker on picks the speaker-off drawable; the setting is global, not per call.
		final int icon = (this.getAudioManager().isSpeakerOn()) ? R.drawable.button_calling_toggle_speaker_off : R.drawable.button_calling_toggle_speaker;
		this.speakerButton.setImageResource(icon);
	}
}
