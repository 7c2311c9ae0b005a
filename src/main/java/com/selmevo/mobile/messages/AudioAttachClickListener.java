/*
 * Click handler that logs the choice, starts the activity's audio attachment step and then
 * dismisses the attachment popup.
 */
package com.selmevo.mobile.messages;

import android.view.View;

import com.voipswitch.util.Logger;

class AudioAttachClickListener implements View.OnClickListener {
	final BaseMessagesActivity activity;

	AudioAttachClickListener(BaseMessagesActivity activity) {
    	this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Logger.debug("Attachment: audio");
		activity.attachAudio(this.activity);

		activity.dismissPopup();
	}

}
