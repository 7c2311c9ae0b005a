/*
 * Touch listener that dismisses the activity's popup when a touch lands outside it, returning
 * false so the event is not consumed.
 */
package com.selmevo.mobile.messages;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
	final BaseMessagesActivity activity;

	OutsideTouchListener(BaseMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
			activity.dismissPopup();
		return false;
	}
}
