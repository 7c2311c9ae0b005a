package com.android.camera.a;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * The images found under one Uri.
 */
public class ImageList {

    final ContentResolver resolver;
    final Uri baseUri;
    final int sort;

    public ImageList(ContentResolver resolver, Uri baseUri, int sort) {
        this.resolver = resolver;
        this.baseUri = baseUri;
        this.sort = sort;
    }

    /**
     * The image at uri, or null for a null uri.
     */
    public c_2 a(Uri uri) {
        return uri == null ? null : new c_2(resolver, uri);
    }
}
