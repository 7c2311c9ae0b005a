/*
 * Shows a retrieved avatar in one ImageView once the base class has approved delivery. A bitmap is
 * handed to the loader's setImage. A null bitmap, which onImageLoaded passes when loading gave no
 * image, gets the unknown image on a circular background.
 */
package com.selmevo.mobile.contacts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.selmevo.mobile.R;

class ImageViewAvatarRetriever extends AbstractAvatarRetriever {
    private ImageView imageView;

    final ContactImageLoader loader;

    public ImageViewAvatarRetriever(ContactImageLoader loader, String uri, UriValidator validator, Activity activity, Handler handler, ImageView imageView) {
        super(uri, validator, activity, handler);
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override // com.selmevo.mobile.contacts.AbstractAvatarRetriever
    protected void deliverAvatar(Bitmap bitmap) {
        if (bitmap != null) {
            this.loader.setImage(this.imageView, bitmap);
            // Returning here keeps the placeholder image and background from overwriting the image
            // the loader has just set.
            return;
        }
        this.imageView.setImageResource(R.drawable.calling_unknown_image);
        this.imageView.setBackgroundDrawable(this.imageView.getResources().getDrawable(R.drawable.avatar_bg_circle));
    }
}
