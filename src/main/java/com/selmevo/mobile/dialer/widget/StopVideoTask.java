/*
 * Runnable that calls stopVideo on the handler's video content.
 */
package com.selmevo.mobile.dialer.widget;

class StopVideoTask implements Runnable {
	
	final VideoContentHandler handler;

	StopVideoTask(VideoContentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.content.stopVideo();
	}
}
