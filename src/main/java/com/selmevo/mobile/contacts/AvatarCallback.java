/*
 * Receives an avatar bitmap, possibly null, together with the uri it was loaded for.
 */
package com.selmevo.mobile.contacts;

import android.graphics.Bitmap;

public interface AvatarCallback {
    void onAvatarLoaded(String str, Bitmap bitmap);
}
