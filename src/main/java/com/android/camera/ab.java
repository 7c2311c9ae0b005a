package com.android.camera;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the image code.
 */
public class ab {

    /**
     * Closes c, ignoring null and close errors.
     */
    public static void a(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // nothing left to do with a stream that fails to close
        }
    }
}
