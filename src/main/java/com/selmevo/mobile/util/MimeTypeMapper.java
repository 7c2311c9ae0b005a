package com.selmevo.mobile.util;

import android.graphics.BitmapFactory;

/**
 * Tells the shape of an image file from its bounds: 1 tall, 2 wide, 3 square or unreadable.
 */
public class MimeTypeMapper {

    public static int getImageKind(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 3;
        }
        if (options.outHeight > options.outWidth) {
            return 1;
        }
        if (options.outWidth > options.outHeight) {
            return 2;
        }
        return 3;
    }
}
