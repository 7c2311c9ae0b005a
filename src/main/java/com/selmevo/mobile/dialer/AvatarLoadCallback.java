/*
 * Receives loaded contact images and asks the dialer to refresh when a bitmap arrives, until
 * cancel is called. After cancel, and for null bitmaps, nothing happens.
 */
package com.selmevo.mobile.dialer;

import android.graphics.Bitmap;

import com.selmevo.mobile.util.ImageLoadCallback;
import com.voipswitch.contacts.Contact;

class AvatarLoadCallback implements ImageLoadCallback {
    final DialerActivity activity;

    private boolean cancelled;

    AvatarLoadCallback(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Object obj, Bitmap bitmap) {
        // The loader's object must be a Contact; any other type throws ClassCastException here.
        Contact contact = (Contact) obj;
        onAvatarLoaded(contact, bitmap);
    }

    public void onAvatarLoaded(Contact contact, Bitmap bitmap) {
        if (!cancelled) {
            if (bitmap != null) {
                activity.refreshState(false);
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
