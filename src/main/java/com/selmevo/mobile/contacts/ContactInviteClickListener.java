package com.selmevo.mobile.contacts;

import android.view.View;

/**
 * Invites the contact, at the number shown now, to the app.
 */
class ContactInviteClickListener implements View.OnClickListener {
    final ContactInfoActivity activity;

    ContactInviteClickListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tellCurrentFriend();
    }
}
