package com.selmevo.mobile.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks its loaders in turn for an image; the first non-null image wins and is cached when that
 * loader allows it.
 */
public class CompositeImageLoader {

    private final ImageLoader[] loaders;
    private final Map<Object, Bitmap> cache = new HashMap<Object, Bitmap>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CompositeImageLoader(ImageLoader[] loaders) {
        this.loaders = loaders;
    }

    /**
     * Returns the cached image at once. Otherwise returns null, loads in the background and hands
     * the result (maybe null) to callback on the main thread.
     */
    public Bitmap load(final Object key, final ImageLoadCallback callback) {
        synchronized (cache) {
            Bitmap cached = cache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadNow(key);
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoaded(key, bitmap);
                        }
                    });
                }
            }
        });
        return null;
    }

    private Bitmap loadNow(Object key) {
        for (ImageLoader loader : loaders) {
            Bitmap bitmap = loader.loadPhoto(key);
            if (bitmap != null) {
                if (loader.isCacheable()) {
                    synchronized (cache) {
                        cache.put(key, bitmap);
                    }
                }
                return bitmap;
            }
        }
        return null;
    }

    public boolean evict(Object key) {
        synchronized (cache) {
            return cache.remove(key) != null;
        }
    }

    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }
}
