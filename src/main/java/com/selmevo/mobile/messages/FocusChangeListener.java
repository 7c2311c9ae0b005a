/*
 * Focus listener that hands the input's focus state to setTyping: true when focus arrives, false
 * when it leaves.
 */
package com.selmevo.mobile.messages;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final BaseMessagesActivity activity;

	FocusChangeListener(BaseMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		activity.setTyping(hasFocus);
	}

}
