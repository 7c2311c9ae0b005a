/*
 * On click, queues an AvatarResizeAnimation on the activity's handler. A screen without an avatar
 * section ignores the tap.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class ContactAvatarClickListener implements View.OnClickListener {

    final ContactInfoActivity activity;

    ContactAvatarClickListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.activity.avatarSection != null) {
            this.activity.infoHandler.post(new AvatarResizeAnimation(this));
        }
    }
}
