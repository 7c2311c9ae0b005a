package com.selmevo.mobile.dialer.widget;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.voipswitch.media.audio.image.ImageBundle;

/**
 * Handler that shows the image carried by message 0 in the image view
 * of the call content.
 */
class ContentImageHandler extends Handler {
	
	final CallSrtpContent content;
	
	ContentImageHandler(CallSrtpContent callSrtpContent) {
		super();
		content = callSrtpContent;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Nothing happens without an image view. Otherwise the image view is shown even
				// when the message carries no drawable, and the whole content becomes visible only
				// once a drawable is set.
				if (content.imageView != null) {
					final ImageBundle imageBundle = (ImageBundle) msg.obj;
					content.imageView.setVisibility(View.VISIBLE);
					//the message may carry no image
					if (imageBundle != null) {
						Drawable image = imageBundle.getDrawable(content.getContext());
						if (image != null) {
							content.imageView.setImageDrawable(image);
							content.setVisibility(View.VISIBLE);
							content.imageView.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
		}
	}
}
