/*
 * Click handler that asks the activity to attach a location and then dismisses the popup that
 * offered the option.
 */
package com.selmevo.mobile.messages;

import android.view.View;

class AttachmentPanelClickListener implements View.OnClickListener {
    final BaseMessagesActivity activity;

    AttachmentPanelClickListener(BaseMessagesActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.attachLocation(activity);

		activity.dismissPopup();
	}
	}
