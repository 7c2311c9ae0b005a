/*
 * Forwards a tap on the download button to the message bubble, so both share whatever click action
 * the bubble has.
 */
package com.selmevo.mobile.messages.adapter;

import android.view.View;

class DownloadButtonClickListener implements View.OnClickListener {
	
	final AttachmentListItem item;
	final MessageViewHolder holder;
	
	DownloadButtonClickListener(AttachmentListItem item, MessageViewHolder holder) {
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		holder.messageLayout.performClick();
	}
}
