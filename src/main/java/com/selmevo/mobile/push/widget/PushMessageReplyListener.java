/*
 * On click, asks the message listener to open a reply, passing this message's kind, caller display
 * name and call link.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushMessageReplyListener implements View.OnClickListener {
	final PushMessageContent content;

	PushMessageReplyListener(PushMessageContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View view) {
		content.listener.onReply(content.messageKind, content.callerDisplayName, content.callLink);
	}
}
