/*
 * On click, asks the message listener to open a reply, passing the message kind, caller name and
 * the group id in the call-link slot.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushGroupChatOpenListener implements View.OnClickListener {
	final PushGrupChatMessageContent content;

	PushGroupChatOpenListener(PushGrupChatMessageContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View view) {
		content.listener.onReply(content.messageKind, content.callerDisplayName, content.groupId);
	}
}
