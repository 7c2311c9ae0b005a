/*
 * Dispatches messages on its looper by their what code. 4 sets the avatar status icon to the
 * resource id in arg1, 6 refreshes presence, 7 redraws the numbers list, and 5 or any other code
 * is ignored.
 */
package com.selmevo.mobile.contacts;

import android.os.Handler;
import android.os.Message;

class ContactInfoHandler extends Handler {

    final ContactInfoActivity activity;

    ContactInfoHandler(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4:
                this.activity.avatarStatusIcon.setImageResource(message.arg1);
                return;
            case 5:
            default:
                return;
            case 6:
                this.activity.refreshPresence();
                return;
            case 7:
                this.activity.numbersAdapter.notifyDataSetChanged();
                return;
        }
    }
}
