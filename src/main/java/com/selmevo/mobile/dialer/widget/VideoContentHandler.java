/*
 * Turns playback messages into tasks posted through the content's postTask: code 0 stops the
 * video, code 1 starts it, and other codes are ignored.
 */
package com.selmevo.mobile.dialer.widget;

import android.os.Handler;
import android.os.Message;

class VideoContentHandler extends Handler {
	
	final VideoContent content;
	
	VideoContentHandler(VideoContent content) {
		super();
		this.content = content;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: 	
				content.postTask(new StopVideoTask(this));
				break;
			case 1:
				content.postTask(new StartVideoTask(this));
				break;
		}
		super.handleMessage(msg);
	}
}
