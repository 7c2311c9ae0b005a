/*
 * Links the image loader to the contact screen: a loaded bitmap goes to a ContactAvatarUpdater
 * posted on the activity's infoHandler, and release() cuts the link to the activity.
 */
package com.selmevo.mobile.contacts;

import android.graphics.Bitmap;

import com.selmevo.mobile.util.ImageLoadCallback;

/**
 * Shows an avatar that finished loading later; after release() late loads are dropped.
 */
class ContactAvatarCallback implements ImageLoadCallback<Object> {
    private ContactInfoActivity activity;

    ContactAvatarCallback(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Object key, Bitmap bitmap) {
        // The field is read once into a local, so the null check and the post see the same
        // activity even if release() runs in between.
        ContactInfoActivity target = activity;
        if (target != null && bitmap != null) {
            target.infoHandler.post(new ContactAvatarUpdater(target, bitmap));
        }
    }

    void release() {
        activity = null;
    }
}
