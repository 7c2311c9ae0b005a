/*
 * Runnable that calls setSelection on the activity's list view, reached through the handler, with
 * the list's current item count.
 */
package com.selmevo.mobile.messages;

class ScrollToBottomRunnable implements Runnable {
	final MessagesHandler2 handler;

	ScrollToBottomRunnable(MessagesHandler2 handler) {
    	this.handler = handler;

	}

	@Override
	public void run() {
		handler.activity.getListView().setSelection(handler.activity.getListView().getCount());
	}

}
