/*
 * Run through the handler to show a VideoThumbnailTask's thumbnail in its row.
 */
package com.selmevo.mobile.messages.adapter;

class ThumbnailCallback implements Runnable {
	final VideoThumbnailTask task;
	
	ThumbnailCallback(VideoThumbnailTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.adapter.displayThumbnail(task.holder, task.thumbFile);
	}
}
