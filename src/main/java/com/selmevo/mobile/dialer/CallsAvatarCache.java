/*
 * Bitmap cache for call rows. On a miss it asks the adapter's contact loader for the image, and
 * when an avatar arrives it makes the adapter redraw so rows pick it up.
 */
package com.selmevo.mobile.dialer;

import android.graphics.Bitmap;

import com.selmevo.mobile.contacts.BitmapCache;

class CallsAvatarCache extends BitmapCache {
	final CallsListAdapter adapter;

	CallsAvatarCache(CallsListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	public synchronized void onAvatarLoaded(String id, Bitmap bitmap) {
		super.onAvatarLoaded(id, bitmap);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onMissing(String id) {
		super.onMissing(id);
		adapter.contacts.loadImageWithListener(id, null, this, adapter.activity, adapter.handler);
	}
}
