package com.selmevo.mobile.util;

import android.graphics.Bitmap;

/**
 * One source of images for CompositeImageLoader.
 */
public interface ImageLoader {
    /**
     * Whether images of this source may be kept in the loader's cache.
     */
    boolean isCacheable();

    /**
     * Loads the image for key, or returns null when this source has none. Runs off the main thread.
     */
    Bitmap loadPhoto(Object key);
}
