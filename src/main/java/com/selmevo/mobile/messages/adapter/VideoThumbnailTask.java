/*
 * Builds a mini thumbnail from a video file, writes it as JPEG at quality 90 and then posts a
 * callback through the config's handler to show it.
 */
package com.selmevo.mobile.messages.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Images.Thumbnails;

import com.voipswitch.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

class VideoThumbnailTask implements Runnable {
	
	final VideoMessageItem adapter;
	final File videoFile;
	final File thumbFile;
	final MessageViewHolder holder;
	
	VideoThumbnailTask(VideoMessageItem adapter, File f, File thumbFile, MessageViewHolder holder) {
		this.adapter = adapter;
		this.videoFile = f;
		this.thumbFile = thumbFile;
		this.holder = holder;
	}
	
	@Override
	public void run() {
		Logger.debug("MessagesListAdapter: obtain bitmap for video thumb");
		Bitmap thumbBitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getPath(), Thumbnails.MINI_KIND);
		
		FileOutputStream out = null;
		try{
			out = new FileOutputStream(thumbFile);
			thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			// On any failure, the stream is closed and the partial file deleted, yet the callback
			// is still posted, so the display step must cope with a missing thumbnail.
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			thumbFile.delete();
		}
		
		adapter.adapterConfig.handler.post(new ThumbnailCallback(this));
	}
}
