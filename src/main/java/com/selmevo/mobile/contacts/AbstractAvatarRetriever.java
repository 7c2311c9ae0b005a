/*
 * Looks up the contact stored for a uri, requests its photo and hands the bitmap to a subclass's
 * deliverAvatar on the handler's thread. A photo arrives either at once as a cached bitmap or
 * later through onImageLoaded, and both paths meet in postAvatar. postAvatar runs setAvatarIfValid
 * inline on the handler's looper thread or posts an AvatarDelivery to it. setAvatarIfValid drops
 * the bitmap once cancel was called, the activity is finishing or the validator rejects the uri.
 * run wraps retrieveAvatar so that exceptions are logged, not thrown.
 */
package com.selmevo.mobile.contacts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.selmevo.mobile.util.ImageLoadCallback;
import com.voipswitch.contacts.Contact;
import com.voipswitch.util.Logger;

public abstract class AbstractAvatarRetriever implements ImageLoadCallback<Contact>, Runnable {
    private Activity activity;
    private Handler handler;
    private UriValidator validator;
    /**
     * Must be non-null, because equals and hashCode dereference it directly. It is also the
     * repository lookup address and the key passed to the validator.
     */
    protected String uri = null;
    /**
     * Read and written only through the synchronized cancel and isActive, so a cancel made on one
     * thread is seen by the thread that delivers the avatar.
     */
    private boolean active = true;

    protected abstract void deliverAvatar(Bitmap bitmap);

    public AbstractAvatarRetriever(String uri, UriValidator validator, Activity activity, Handler handler) {
        this.uri = uri;
        this.validator = validator;
        this.activity = activity;
        this.handler = handler;
    }

    public synchronized void cancel() {
        this.active = false;
    }

    public synchronized boolean isActive() {
        return this.active;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            retrieveAvatar();
        } catch (Exception e) {
            Logger.warn("ContactAvatarRetriever error loading avatar: " + e);
        }
    }

    public void retrieveAvatar() {
        Logger.verbose(String.format("ContactAvatarRetriever retrieving avatar for: %s", this.uri));
        Contact contact = ContactsRepository.getInstance().getContactByAddress(this.uri, true);
        boolean bootNetworkAvatarRetrieval = true;
        // A missing contact or a negative id ends the work here: no photo is requested and
        // deliverAvatar is never reached.
        if (contact == null || contact.getId() < 0) {
            bootNetworkAvatarRetrieval = false;
        }
        if (bootNetworkAvatarRetrieval) {
            Logger.verbose(String.format("ContactAvatarRetriever retrieving avatar for: %s", contact));
            // Passes this as the callback, so a later load arrives through onImageLoaded. Only
            // a non-null cached bitmap is posted right away.
            Bitmap cachedImage = ContactsRepository.getInstance().getContactPhoto(contact, this);
            if (cachedImage != null) {
                Logger.verbose(String.format("ContactAvatarRetriever retrieving avatar for: %s - using cached image", this.uri));
                postAvatar(cachedImage);
            }
        }
    }

    private void postAvatar(Bitmap bitmap) {
        // The cached path and the loaded path both come here, so deliverAvatar runs on the
        // handler's looper thread whichever thread produced the bitmap.
        if (isOnMainThread()) {
            setAvatarIfValid(bitmap);
        } else {
            this.handler.post(new AvatarDelivery(this, bitmap));
        }
    }

    private boolean isOnMainThread() {
        return this.handler.getLooper().getThread().equals(Thread.currentThread());
    }

    final void setAvatarIfValid(Bitmap bitmap) {
        try {
            // The checks run in this order, and a null activity or a null validator skips its
            // check rather than blocking delivery.
            if (!isActive()) {
                Logger.warn("ContactAvatarRetriever avatar setting skipped, invalid");
            } else if (this.activity != null && this.activity.isFinishing()) {
                Logger.verbose(String.format("ContactAvatarRetriever setting avatar for: %s - activity no longer valid", this.uri));
            } else if (this.validator == null || this.validator.isUriValid(this.uri)) {
                Logger.debug("ContactAvatarRetriever setting avatar for: " + this.uri);
                deliverAvatar(bitmap);
            } else {
                Logger.verbose(String.format("ContactAvatarRetriever setting avatar for: %s - uri no longer valid", this.uri));
            }
        } catch (Exception e) {
            Logger.warn(String.format("ContactAvatarRetriever error setting avatar for uri:%s e:%s", this.uri, e));
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object object) {
        // instanceof is false for null, so null returns false before the cast. Retrievers of
        // different subclasses with equal uris compare equal.
        if (!(object instanceof AbstractAvatarRetriever)) {
            return false;
        }
        if (object == this) {
            return true;
        }
        AbstractAvatarRetriever otherRetriever = (AbstractAvatarRetriever) object;
        return otherRetriever.uri.equals(this.uri);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.uri.hashCode();
    }

    /**
     * A null avatar is posted like any other, so deliverAvatar receives null when loading gave no
     * image.
     */
    @Override // com.selmevo.mobile.util.ImageLoadCallback
    public void onImageLoaded(Contact contact, Bitmap avatar) {
        Logger.verbose(String.format("ContactAvatarRetriever avatar retrieving finished for: %s - image available: %b", this.uri, Boolean.valueOf(avatar != null)));
        postAvatar(avatar);
    }
}
