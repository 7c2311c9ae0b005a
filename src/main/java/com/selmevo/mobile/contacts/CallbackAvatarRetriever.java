/*
 * Delivers the retrieved avatar to an AvatarCallback, keyed by the retriever's uri, once the base
 * class has passed its cancel, activity and uri checks. The bitmap may be null.
 */
package com.selmevo.mobile.contacts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

class CallbackAvatarRetriever extends AbstractAvatarRetriever {

    final ContactImageLoader loader;
    private AvatarCallback callback;

    public CallbackAvatarRetriever(ContactImageLoader loader, String uri, UriValidator validator, Activity activity, Handler handler, AvatarCallback callback) {
        super(uri, validator, activity, handler);
        this.loader = loader;
        this.callback = callback;
    }

    @Override // com.selmevo.mobile.contacts.AbstractAvatarRetriever
    protected void deliverAvatar(Bitmap bitmap) {
        this.callback.onAvatarLoaded(this.uri, bitmap);
    }
}
