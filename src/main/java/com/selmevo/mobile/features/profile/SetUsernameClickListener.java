/*
 * Reads the trimmed username from the dialog and swaps its OK button for the progress bar. It then
 * hands the name to the activity's uploadAvatar.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class SetUsernameClickListener implements View.OnClickListener {

    final MyProfileActivity activity;

    SetUsernameClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String username = this.activity.setVippieIdDialog.getUsername();
        this.activity.setVippieIdDialog.toggleProgress();
        this.activity.uploadAvatar(username);
    }
}
