/*
 * Tap handler that starts the item's download; bound to the bubble while the attachment is not on
 * disk.
 */
package com.selmevo.mobile.messages.adapter;

import android.view.View;

class StartDownloadListener implements View.OnClickListener {
	final AttachmentListItem item;
	
	StartDownloadListener(AttachmentListItem item) {
		this.item = item;
	}
	
	@Override
	public void onClick(View view){
		item.startDownload();
	}
}
