/*
 * A click here only opens the set-username dialog through showSetVippieIdDialog. The clicked view
 * is not used.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

class ShowDeleteOptionsListener implements View.OnClickListener {

    final MyProfileActivity activity;

    ShowDeleteOptionsListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showSetVippieIdDialog();
    }
}
