/*
 * Stand-in for the SDK's ImageBundle, the picture that the media engine hands to the calling
 * screen (the call's audio picture, the SRTP mark): no engine makes one here; it holds no image.
 */
package com.voipswitch.media.audio.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ImageBundle {

    public Drawable getDrawable(Context context) {
        return null;
    }
}
