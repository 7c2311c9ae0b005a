package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.widget.viewflow.ViewFlow;

/**
 * When another number of the contact is swiped in, shows its presence, invite and avatar.
 */
class ContactViewSwitchListener implements ViewFlow.ViewSwitchListener {
    final ContactInfoActivity activity;

    ContactViewSwitchListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitched(View view, int position) {
        activity.refreshAll();
        activity.loadAvatar();
    }
}
