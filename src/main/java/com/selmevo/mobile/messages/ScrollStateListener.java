/*
 * Scroll listener that calls setNotifyEnabled(false) when a touch scroll begins and
 * setNotifyEnabled(true) when the list goes idle; the fling state changes nothing.
 */
package com.selmevo.mobile.messages;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
	final BaseMessagesActivity activity;

	ScrollStateListener(BaseMessagesActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int state) {
		if (state == (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL))
		activity.setNotifyEnabled(false);
		if (state == (AbsListView.OnScrollListener.SCROLL_STATE_IDLE))
		activity.setNotifyEnabled(true);
	}

	/**
	 * Position changes during scrolling are ignored.
	 */
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
