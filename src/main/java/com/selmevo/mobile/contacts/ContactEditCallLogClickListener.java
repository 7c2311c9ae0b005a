package com.selmevo.mobile.contacts;

import android.view.View;

/**
 * Clears the contact's call-log lists shown on the screen.
 */
class ContactEditCallLogClickListener implements View.OnClickListener {
    final ContactInfoActivity activity;

    ContactEditCallLogClickListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearAndRefreshCallLogs();
    }
}
