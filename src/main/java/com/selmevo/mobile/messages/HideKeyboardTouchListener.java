/*
 * Touch listener that drops focus and hides the keyboard on a press while the message input is
 * focused, and closes any visible emoticon picker on every touch event.
 */
package com.selmevo.mobile.messages;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final BaseMessagesActivity activity;

	HideKeyboardTouchListener(BaseMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if ((activity.messageInput.hasFocus()) && (event.getAction() == MotionEvent.ACTION_DOWN)) {
			activity.messageInput.clearFocus();
			activity.hideKeyboard();
		}

		if (BaseMessagesActivity.isEmotPickerVisible(this.activity)) {

			BaseMessagesActivity.setEmotPickerVisible(this.activity, false);
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch itself.
		return false;
	}

}
