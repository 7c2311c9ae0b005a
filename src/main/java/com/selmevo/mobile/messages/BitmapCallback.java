/*
 * Image-load callback that asks MsgThreadsActivity's handler for a thread-list refresh (message 2)
 * each time a contact bitmap arrives, unless it has been detached.
 */
package com.selmevo.mobile.messages;

import android.graphics.Bitmap;

import com.selmevo.mobile.util.ImageLoadCallback;

class BitmapCallback implements ImageLoadCallback {
    final MsgThreadsActivity activity;
    /**
     * Set once by detach and never reset, so any later loads are ignored.
     */
    private boolean detached;

    BitmapCallback(MsgThreadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Object o, Bitmap bitmap) {
        onBitmapLoaded((com.voipswitch.contacts.Contact) o, bitmap);
    }

    public void onBitmapLoaded(com.voipswitch.contacts.Contact key, Bitmap loadedBitmap) {
        if (detached) return;
        // A null bitmap triggers no refresh.
        if (loadedBitmap != null) activity.handler.sendEmptyMessage(2);
    }

    public void detach() {
        detached = true;
    }
}
