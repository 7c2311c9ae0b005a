/*
 * Opens DetailsActivity with the current user profile attached as the extra "extraUserProfile". It
 * is started for a result with request code 6, which the activity receives back in its result
 * callback.
 */
package com.selmevo.mobile.features.profile;

import android.content.Intent;
import android.view.View;

class OpenDetailsListener implements View.OnClickListener {
    final MyProfileActivity activity;

    OpenDetailsListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, DetailsActivity.class);
        intent.putExtra("extraUserProfile", this.activity.userProfile);
        this.activity.startActivityForResult(intent, 6);
    }

}
