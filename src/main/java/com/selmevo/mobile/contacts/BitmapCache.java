/*
 * Caches bitmaps per key as soft references, so the garbage collector may reclaim them, and
 * records the keys that were reported with no bitmap. getBitmap returns a cached bitmap while it
 * is still reachable. Otherwise it uses getFallback, and it calls the onMissing hook first unless
 * the key was recorded as missing. Subclasses supply the hook and the fallback.
 */
package com.selmevo.mobile.contacts;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds bitmaps by key through soft references and remembers the keys
 * for which no bitmap was delivered.
 */
public class BitmapCache implements AvatarCallback {
	private final HashMap bitmaps;
	private final HashSet missingKeys;

	public BitmapCache() {
		bitmaps = new HashMap();
		missingKeys = new HashSet();
	}

	@Override
	public synchronized void onAvatarLoaded(String key, Bitmap bitmap) {
		if (bitmap != null) {
			Reference ref = toReference(bitmap);
			bitmaps.put(key, ref);
		} else {
			missingKeys.add(key);
		}
	}

	private Reference toReference(Bitmap bitmap) {
		return new SoftReference(bitmap);
	}

	protected void onMissing(String key) {
	}

	protected Bitmap getFallback() {
		return null;
	}

	public synchronized Bitmap getBitmap(String key) {
		Bitmap bitmap;
		// A key recorded as missing goes straight to the fallback, even if a bitmap was stored for
		// it earlier.
		if (missingKeys.contains(key)) {
			bitmap = getFallback();
		} else {
			Reference ref = (Reference) bitmaps.get(key);
			if (ref != null) {
				bitmap = (Bitmap) ref.get();
				if (bitmap != null) return bitmap;
			} 
			// Reached when no reference was stored or its bitmap has been reclaimed.
			onMissing(key);
			bitmap = getFallback();
		}
		return bitmap;
	}
}
