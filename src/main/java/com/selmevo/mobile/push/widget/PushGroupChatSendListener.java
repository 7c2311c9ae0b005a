/*
 * On click, reads the reply field's current text and sends it to the group id through the message
 * listener, with an empty string as display name.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

import com.voipswitch.util.Logger;

class PushGroupChatSendListener implements View.OnClickListener {
	final PushGrupChatMessageContent content;

	PushGroupChatSendListener(PushGrupChatMessageContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View view) {
		String text = content.replyText.getText().toString();
		Logger.debug("GroupChatMesage SEND: address: " + content.groupId);
		content.listener.onSend(content.groupId, "", 	text);
	}
}
