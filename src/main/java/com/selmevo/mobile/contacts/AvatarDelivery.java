/*
 * Carries one bitmap to the handler's thread, where run passes it to the retriever's
 * setAvatarIfValid so the cancel and validity checks happen there.
 */
package com.selmevo.mobile.contacts;

import android.graphics.Bitmap;

class AvatarDelivery implements Runnable {
    final Bitmap bitmap;
    final AbstractAvatarRetriever retriever;

    AvatarDelivery(AbstractAvatarRetriever retriever, Bitmap bitmap) {
        this.retriever = retriever;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.retriever.setAvatarIfValid(this.bitmap);
    }
}
