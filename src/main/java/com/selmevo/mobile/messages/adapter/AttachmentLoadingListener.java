/*
 * Filters image loader callbacks for reused list rows: each listener remembers the row position it
 * was created for and forwards a start, failure, completion or cancel only while the view's tag
 * still equals that position. Failure and cancel both map to onLoadingEnded, so subclasses handle
 * three events.
 */
package com.selmevo.mobile.messages.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.voipswitch.util.Logger;

public abstract class AttachmentLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	/**
	 * Row position captured when the load was requested.
	 */
	private int position;
	
	public AttachmentLoadingListener(int pos) {
		position = pos;
	}
	
	@Override
	public void onLoadingStarted(final String imageUri, final View view) {
		// The view tag must be an Integer; it is unboxed and compared by value with the stored
		// position.
		if (((Integer) view.getTag()) == position) {
			Logger.debug("zxz onStart");
			onImageLoading(imageUri, view);
		} else {
			Logger.debug("zxz onStartBlocked");
		}
	}
	
	@Override
	public void onLoadingFailed(final String imageUri, final View view, final com.nostra13.universalimageloader.core.assist.FailReason reason) {
		if (((Integer) view.getTag()) == position) {
			onLoadingEnded(imageUri, view);
		}
	}
	
	@Override
	public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
		if (((Integer) view.getTag()) == position) {
			Logger.debug("zzz not blocked for pos: " + position);
			onImageLoaded(imageUri, view, loadedImage);
		} else {
			Logger.debug("zzz blocked");
		}
	}
	
	@Override
	public void onLoadingCancelled(final String imageUri, final View view) {
		if (((Integer) view.getTag()) == position) {
			onLoadingEnded(imageUri, view);
		}
	}
	
	public abstract void onLoadingEnded(final String imageUri, final View view);
	public abstract void onImageLoaded(final String imageUri, final View view, final Bitmap loadedImage);
	public abstract void onImageLoading(final String imageUri, final View view);
}
