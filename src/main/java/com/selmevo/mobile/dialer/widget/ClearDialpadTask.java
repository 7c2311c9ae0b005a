/*
 * Runnable posted when a search starts; it empties the dialpad text.
 */
package com.selmevo.mobile.dialer.widget;

class ClearDialpadTask implements Runnable {
	
	final DialpadSearchListener listener;

	ClearDialpadTask(DialpadSearchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.dialpad.setTextToDialpad("");
	}
}
