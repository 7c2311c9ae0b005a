package com.selmevo.mobile.features.profile;

import android.view.View;

/**
 * Keeps a flag fixed at construction and passes it to showVippieIdPicker on every click. One class
 * therefore covers both the enabled and the disabled case.
 */
class ToggleClickListener implements View.OnClickListener
{

    final MyProfileActivity activity;
    final boolean enabled;

    ToggleClickListener(MyProfileActivity activity, boolean enabled)
    {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View view) {
        this.activity.showVippieIdPicker(this.enabled);
    }
}
