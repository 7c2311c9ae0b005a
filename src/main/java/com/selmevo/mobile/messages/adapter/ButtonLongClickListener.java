/*
 * Long-press handler for the view button that returns false, so the press is left unconsumed.
 */
package com.selmevo.mobile.messages.adapter;

import android.view.View;

class ButtonLongClickListener implements View.OnLongClickListener {
	final AttachmentListItem item;
	
	ButtonLongClickListener(AttachmentListItem item) {
		this.item = item;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
