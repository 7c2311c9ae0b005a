/*
 * Long-press handler for the message bubble that returns false, leaving the press unconsumed.
 */
package com.selmevo.mobile.messages.adapter;

import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener {
	final AttachmentListItem item;
	
	MessageLongClickListener(AttachmentListItem item) {
		this.item = item;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
