package com.android.camera;

import android.content.ContentResolver;
import android.net.Uri;

import com.android.camera.a.ImageList;

/**
 * Entry to the images of a content Uri or file.
 */
public class ImageManager {

    /**
     * The images under uri; sort is the order (1 newest first), kept for the list's queries.
     */
    public static ImageList a(ContentResolver resolver, Uri uri, int sort) {
        return new ImageList(resolver, uri, sort);
    }
}
