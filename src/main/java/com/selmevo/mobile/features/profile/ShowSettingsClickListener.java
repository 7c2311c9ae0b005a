/*
 * On click, fetches AccountSettings from VippieApplication and passes them, together with the
 * activity's status field, to attachSettings. The clicked view is not used.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.settings.AccountSettings;

class ShowSettingsClickListener implements View.OnClickListener {

    final MyProfileActivity activity;

    ShowSettingsClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        AccountSettings settings = VippieApplication.getSettings();
        this.activity.attachSettings(this.activity.statusEdit, settings);
    }
}
