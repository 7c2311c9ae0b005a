/*
 * Adapts the generic image-load callback to a Contact-typed method by casting the loaded object.
 * Any non-Contact object makes onImageLoaded throw ClassCastException.
 */
package com.selmevo.mobile.messages.groupchat.list;

import android.graphics.Bitmap;

import com.selmevo.mobile.util.ImageLoadCallback;
import com.voipswitch.contacts.Contact;

class AvatarLoadCallback implements ImageLoadCallback {
    /**
     * Kept for the adapter that created this callback; the shown handler does not read it.
     */
    final AvatarListAdapter adapter;

    AvatarLoadCallback(AvatarListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Object p, final Bitmap bitmap) {
        onAvatarLoaded((Contact) p, bitmap);
    }

    // Nothing is done when a contact avatar finishes loading.
    public void onAvatarLoaded(Contact contact, Bitmap avatar) {
    }

}
