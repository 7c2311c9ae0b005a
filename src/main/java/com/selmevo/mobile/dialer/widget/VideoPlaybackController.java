package com.selmevo.mobile.dialer.widget;

class VideoPlaybackController implements VideoPlaybackListener {
	final VideoContent content;

	VideoPlaybackController(VideoContent content) {
		this.content = content;
	}

	@Override
	public void onPlay() {
		// These message codes must match the cases in VideoContentHandler: 1 starts, 0 stops.
		content.videoHandler.sendEmptyMessage(1);
	}

	@Override
	public void onPause() {
		content.videoHandler.sendEmptyMessage(0);
	}
}
