/*
 * Forwards a tap on the view button to the message bubble, which opens the attachment once open
 * actions are bound.
 */
package com.selmevo.mobile.messages.adapter;

import android.view.View;

class ViewButtonClickListener implements View.OnClickListener {
	
	final AttachmentListItem item;
	final MessageViewHolder holder;
	
	ViewButtonClickListener(AttachmentListItem item, MessageViewHolder holder) {
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		holder.messageLayout.performClick();
	}
}
