package com.selmevo.mobile.contacts;

import android.view.View;

/**
 * Opens the contact in the phone's contact editor.
 */
class ContactEditClickListener implements View.OnClickListener {
    final ContactInfoActivity activity;

    ContactEditClickListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openEditor();
    }
}
