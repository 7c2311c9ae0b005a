/*
 * Flips the global speaker setting, whichever call is shown, then repaints the row's speaker icon
 * from the new value. Errors are only logged.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.util.Logger;

class ToggleSpeakerListener implements View.OnClickListener {
	final OutgoingCallRow row;
	
	ToggleSpeakerListener(OutgoingCallRow row) {
		this.row = row;
	}
	
	@Override
	public void onClick(View view) {
		try {
			final SipAudioManager sipSettings = this.row.getAudioManager();
			
			sipSettings.setSpeakerOn(!sipSettings.isSpeakerOn());
			this.row.updateSpeakerIcon();
		} catch (Exception e) {
			Logger.error("ContentViewCallsList error toggling speaker: " + e);
		}
	}
}
