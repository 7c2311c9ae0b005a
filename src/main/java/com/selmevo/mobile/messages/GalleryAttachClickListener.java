/*
 * Click handler that logs the gallery choice, starts the activity's gallery attachment step and
 * then dismisses the attachment popup.
 */
package com.selmevo.mobile.messages;

import android.view.View;

import com.voipswitch.util.Logger;

class GalleryAttachClickListener implements View.OnClickListener {
	final BaseMessagesActivity activity;

	GalleryAttachClickListener(BaseMessagesActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Logger.debug("Attachment: gallery");
		activity.attachGallery(activity);

		activity.dismissPopup();
	}

}
