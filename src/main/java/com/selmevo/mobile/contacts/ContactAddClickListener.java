package com.selmevo.mobile.contacts;

import android.view.View;

/**
 * Offers to add the number shown now to the phone book.
 */
class ContactAddClickListener implements View.OnClickListener {
    final ContactInfoActivity activity;

    ContactAddClickListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNumberPicker(activity.getCurrentNumber());
    }
}
