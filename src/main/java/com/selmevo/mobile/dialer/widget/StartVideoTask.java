/*
 * Runnable that calls startVideo on the handler's video content.
 */
package com.selmevo.mobile.dialer.widget;

class StartVideoTask implements Runnable {
	
	final VideoContentHandler handler;

	StartVideoTask(VideoContentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.content.startVideo();
	}
}
