/*
 * Tap handler that asks its item to open the attachment in the item's own way.
 */
package com.selmevo.mobile.messages.adapter;

import android.view.View;

class OpenAttachmentListener implements View.OnClickListener {

	final AttachmentListItem item;

	OpenAttachmentListener(AttachmentListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.openAttachment();
	}
}
