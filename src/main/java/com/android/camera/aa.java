package com.android.camera;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * EXIF helpers of the image code.
 */
public class aa {

    /**
     * Degrees (0, 90, 180, 270) the image at path must turn to stand upright, from its EXIF
     * orientation; 0 when the path is null or has no EXIF.
     */
    public static int a(String path) {
        if (path == null) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
