/*
 * Routes a choice from the avatar-source dialog to the activity. Item index 0 starts the camera,
 * and any other index starts the gallery.
 */
package com.selmevo.mobile.features.profile;

import android.content.DialogInterface;

class AvatarSourceDialogListener implements DialogInterface.OnClickListener {

    final MyProfileActivity activity;

    AvatarSourceDialogListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == 0) {
            this.activity.startCamera();
        } else {
            this.activity.startGallery();
        }

    }
}
