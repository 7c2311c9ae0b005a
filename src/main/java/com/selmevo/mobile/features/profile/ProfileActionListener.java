/*
 * Click handler that forwards every click to the activity's openDidActivity and never looks at
 * which view was clicked.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class ProfileActionListener implements View.OnClickListener {

    final MyProfileActivity activity;

    ProfileActionListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openDidActivity();
    }
}
