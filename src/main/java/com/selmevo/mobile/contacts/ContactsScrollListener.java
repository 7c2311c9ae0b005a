/*
 * Tracks whether the list is scrolling. A touch-driven scroll marks the activity as not idle and
 * hides the keyboard, and reaching the idle state marks it idle again; a fling changes no flag.
 */
package com.selmevo.mobile.contacts;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ContactsScrollListener implements OnScrollListener {
	final ContactsActivity activity;
	ContactsScrollListener(ContactsActivity parent) {
		activity = parent;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			activity.setScrollIdle(false);
			activity.hideKeyboard();
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			activity.setScrollIdle(true);
		}
	}
}
