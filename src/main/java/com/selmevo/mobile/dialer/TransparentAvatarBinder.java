package com.selmevo.mobile.dialer;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.contacts.ContactImageLoader;
import com.selmevo.mobile.features.profile.MyProfileActivity;

/**
 * Passes each contact photo through toCircleBitmap and puts a transparent background behind it.
 */
public class TransparentAvatarBinder extends ContactImageLoader {

    @Override
    protected void setImage(ImageView iv, Bitmap bitmap) {
        iv.setImageBitmap(MyProfileActivity.toCircleBitmap(bitmap, true));
        iv.setBackgroundColor(iv.getContext().getResources().getColor(R.color.transparent));
    }
}
