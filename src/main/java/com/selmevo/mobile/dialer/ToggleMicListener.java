/*
 * Flips mute on the call it holds, then repaints the row's mic icon from the new state.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

class ToggleMicListener implements View.OnClickListener {
	final OutgoingCallRow row;
	final SipCall call;
	
	ToggleMicListener(OutgoingCallRow row, SipCall call) {
		this.row = row;
		this.call = call;
	}
	
	@Override
	public void onClick(View view) {
		try {
			final SipAudioManager sipSettings = this.row.getAudioManager();

			// With a null call, the click does nothing.
			if (this.call != null) {
				// Holds the new state, the inverse of the current one.
				boolean isMuted = !this.row.getAudioManager().isMuted(this.call.getId());
				sipSettings.setMuted(this.call.getId(), isMuted);
				this.row.updateMicIcon(this.call);
			}
		} catch (Exception e) {
			Logger.error("ContentViewCallsList error toggling mic mute: " + e);
		}
	}
}
