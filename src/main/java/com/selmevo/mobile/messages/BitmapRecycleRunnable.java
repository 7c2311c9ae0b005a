/*
 * Runnable that recycles the captured bitmap when run, so the bitmap must not be drawn again after
 * it executes.
 */
package com.selmevo.mobile.messages;

import android.graphics.Bitmap;

class BitmapRecycleRunnable implements Runnable {
	final BaseMessagesActivity activity;
	final Bitmap bitmap;

	BitmapRecycleRunnable(BaseMessagesActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run()
	{
		bitmap.recycle();
	}

}
