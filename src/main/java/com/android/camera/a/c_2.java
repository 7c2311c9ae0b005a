package com.android.camera.a;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.camera.ab;

import java.io.IOException;
import java.io.InputStream;

/**
 * One image, read through the content resolver.
 */
public class c_2 {

    /**
     * Longest side a sampled bitmap keeps at least.
     */
    private static final int SAMPLED_SIDE = 1024;

    private final ContentResolver resolver;
    private final Uri uri;

    c_2(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    /**
     * The image's file path: the path of a file Uri, the stored file of a media Uri, else null.
     */
    public String a() {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // a provider without a file column has no path
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Decodes the image; sampled keeps memory low by halving the size while the longest side stays
     * above 1024 px. Null when it can't be read.
     */
    public Bitmap a(boolean sampled) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sampled) {
            options.inJustDecodeBounds = true;
            decode(options);
            int side = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (side / (options.inSampleSize * 2) >= SAMPLED_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        return decode(options);
    }

    private Bitmap decode(BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } catch (SecurityException e) {
            return null;
        } finally {
            ab.a(in);
        }
    }
}
