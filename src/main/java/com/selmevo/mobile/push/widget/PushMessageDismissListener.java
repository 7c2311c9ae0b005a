/*
 * Click handler that only tells the message listener to dismiss; the clicked view is not used.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushMessageDismissListener implements View.OnClickListener {
	final PushMessageContent content;

	PushMessageDismissListener(PushMessageContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View view) {
		content.listener.onDismiss();
	}
}
