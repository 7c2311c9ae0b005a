package com.selmevo.mobile.util;

import android.graphics.Bitmap;

/**
 * Told on the main thread when an image asked for under key has been loaded (bitmap may be null).
 */
public interface ImageLoadCallback<T> {
    void onImageLoaded(T key, Bitmap bitmap);
}
