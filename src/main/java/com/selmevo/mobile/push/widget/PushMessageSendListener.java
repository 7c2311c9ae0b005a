/*
 * On click, takes the text typed in the reply field, logs the target address and name at debug
 * level, and sends the text through the message listener.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

import com.voipswitch.util.Logger;

class PushMessageSendListener implements View.OnClickListener {
	final PushMessageContent content;

	PushMessageSendListener(PushMessageContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View view) {
		// The text is read when the button is clicked, so an empty field sends an empty string.
		String text = content.replyText.getText().toString();
		Logger.debug("Mesage SEND: address: " + content.callLink + " displayname: " + content.callerDisplayName);

		content.listener.onSend(content.callLink, content.callerDisplayName, text);
	}
}
