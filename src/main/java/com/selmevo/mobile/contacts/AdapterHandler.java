/*
 * Defers the share-only layout of a row: a MESSAGE_SHARE_ONLY message from the adapter carries the
 * row's ViewHolder in msg.obj and becomes a showShareOnly call on a later pass of the message
 * loop. Other message codes are ignored.
 */
package com.selmevo.mobile.contacts;

import android.os.Handler;
import android.os.Message;

class AdapterHandler extends Handler {

    final ContactInfoAdapter adapter;

    AdapterHandler(ContactInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ContactInfoAdapter.MESSAGE_SHARE_ONLY:
                adapter.showShareOnly((ViewHolder) msg.obj);
                break;
        }
    }
}
