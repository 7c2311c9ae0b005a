/*
 * Toggles the reply's send button on the content after every edit, by whether the text is empty.
 */
package com.selmevo.mobile.push.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the reply's send button while the reply has text.
 */
class PushMessageReplyTextWatcher implements TextWatcher {

	final PushMessageContent content;

	PushMessageReplyTextWatcher(PushMessageContent content) {
		this.content = content;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the length is checked, so a reply of nothing but spaces still enables sending.
		if (s.length() > 0) {
			content.enableSendButton();
		} else {
			content.disableSendButton();
		}
	}
}
