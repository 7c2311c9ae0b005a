package com.selmevo.mobile.messages.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.voipswitch.util.Logger;

/**
 * Each override forwards only when the view's tag equals the position given at construction, so a
 * recycled view ignores its old image's events.
 */
public abstract class AttachmentLoadingListener extends com.a.a.b.a.n {
	private int position;
	
	public AttachmentLoadingListener(int pos) {
		position = pos;
	}
	
	@Override
	public void c(final String imageUri, final View view) {
		// The Integer is unboxed, so this compares values; a non-Integer tag throws
		// ClassCastException and a null tag throws NullPointerException.
		if (((Integer) view.getTag()) == position) {
			Logger.debug("zxz onStart");
			onImageLoading(imageUri, view);
		} else {
			Logger.debug("zxz onStartBlocked");
		}
	}
	
	@Override
	public void a(final String imageUri, final View view, final com.a.a.b.a.b_2 reason) {
		if (((Integer) view.getTag()) == position) {
			onLoadingEnded(imageUri, view);
		}
	}
	
	@Override
	public void b(final String imageUri, final View view, final Bitmap loadedImage) {
		if (((Integer) view.getTag()) == position) {
			Logger.debug("zzz not blocked for pos: " + position);
			onImageLoaded(imageUri, view, loadedImage);
		} else {
			Logger.debug("zzz blocked");
		}
	}
	
	@Override
	public void d(final String imageUri, final View view) {
		if (((Integer) view.getTag()) == position) {
			onLoadingEnded(imageUri, view);
		}
	}
	
	public abstract void onLoadingEnded(final String imageUri, final View view);
	public abstract void onImageLoaded(final String imageUri, final View view, final Bitmap loadedImage);
	public abstract void onImageLoading(final String imageUri, final View view);
}
