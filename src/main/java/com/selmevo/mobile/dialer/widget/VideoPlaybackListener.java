/*
 * Play and pause events, which VideoPlaybackController turns into start and stop video messages.
 */
package com.selmevo.mobile.dialer.widget;

public interface VideoPlaybackListener {
	void onPlay();
	
	void onPause();
}
