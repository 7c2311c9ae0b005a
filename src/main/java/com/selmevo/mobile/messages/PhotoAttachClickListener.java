/*
 * Click handler that logs the photo choice, starts the activity's photo attachment step and then
 * dismisses the attachment popup.
 */
package com.selmevo.mobile.messages;

import android.view.View;

import com.voipswitch.util.Logger;

class PhotoAttachClickListener implements View.OnClickListener {
	final BaseMessagesActivity activity;

	PhotoAttachClickListener(BaseMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Logger.debug("Attachment: foto");
		activity.attachPhoto(activity);

		activity.dismissPopup();
	}

}
