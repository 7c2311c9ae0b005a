/*
 * Hides the activity's popup on a touch outside it, and returns false so the event is not
 * consumed.
 */
package com.selmevo.mobile.contacts;

import android.view.MotionEvent;
import android.view.View;

class ContactsTouchListener implements View.OnTouchListener {
	final ContactsActivity activity;
	
	ContactsTouchListener(ContactsActivity parent) {
		activity = parent;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.hidePopup();
		}
		return false;
	}
}
