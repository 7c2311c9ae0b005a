/*
 * Click handler that logs the video choice, starts the activity's video attachment step and then
 * dismisses the attachment popup.
 */
package com.selmevo.mobile.messages;

import android.view.View;

import com.voipswitch.util.Logger;

class VideoAttachClickListener implements View.OnClickListener {
	final BaseMessagesActivity activity;

	VideoAttachClickListener(BaseMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Logger.debug("Attachment: video");
		activity.attachVideo(activity);

		activity.dismissPopup();
	}

}
