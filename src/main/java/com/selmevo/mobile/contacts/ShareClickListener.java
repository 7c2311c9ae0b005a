/*
 * When the share image is tapped, it passes the stored normalized number to shareWithMessages,
 * which opens the messages screen and closes the contact screen.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final ContactInfoAdapter adapter;

    final String number;

    ShareClickListener(ContactInfoAdapter adapter, String number) {
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        adapter.shareWithMessages(number);
    }
}
