/*
 * On click, opens the activity's current contact. The contact field is read at click time, not
 * when the listener is created.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class ContactActionClickListener implements View.OnClickListener {

    final ContactInfoActivity activity;

    ContactActionClickListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.openContact(this.activity.contact);
    }
}
