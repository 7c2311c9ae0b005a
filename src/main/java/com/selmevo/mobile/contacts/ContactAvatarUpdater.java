/*
 * Fills the contact info avatar view from a bitmap. It acts only while the view has no drawable
 * yet, so an avatar that is already shown is never replaced.
 */
package com.selmevo.mobile.contacts;

import android.graphics.Bitmap;

import com.selmevo.mobile.R;
import com.selmevo.mobile.features.profile.MyProfileActivity;
import com.voipswitch.util.Logger;

class ContactAvatarUpdater implements Runnable {
    final Bitmap bitmap;

    final ContactInfoActivity activity;

    ContactAvatarUpdater(ContactInfoActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.avatarImage.getDrawable() == null) {
            // A bitmap is cropped to a circle, placed over a transparent background and made
            // clickable through the activity's avatar click listener. A null bitmap shows the
            // round placeholder icon on a circular background instead, and no click listener is
            // set.
            if (this.bitmap != null) {
                Bitmap roudBitmap = MyProfileActivity.toCircleBitmap(this.bitmap, true);
                this.activity.avatarImage.setImageBitmap(roudBitmap);
                this.activity.avatarImage.setBackgroundDrawable(this.activity.context.getResources().getDrawable(R.color.transparent));
                this.activity.avatarImage.setOnClickListener(this.activity.createAvatarClickListener());
                Logger.error("Bitmap exist in runnable");
                return;
            }
            this.activity.avatarImage.setBackgroundDrawable(this.activity.context.getResources().getDrawable(R.drawable.avatar_bg_circle));
            this.activity.avatarImage.setImageDrawable(this.activity.context.getResources().getDrawable(R.drawable.ic_contact_round));
            Logger.error("Bitmap NOT exist in runnable");
        }
    }
}
