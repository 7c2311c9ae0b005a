/*
 * A click here only calls the activity's showAvatarPicker to open the avatar picker. The clicked
 * view is not used.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class ProfileRefreshClickListener implements View.OnClickListener {

    final MyProfileActivity activity;

    ProfileRefreshClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showAvatarPicker();
    }
}
