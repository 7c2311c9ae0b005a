/*
 * Main-thread handler for the thread-list screen. Codes 0 and 1 replace the adapter's entries with
 * the Vector in obj and show or clear the empty-list text; code 2 refreshes the existing entries.
 * TypedThreadsLoader sends 0, AllThreadsLoader sends 1, and BitmapCallback sends 2.
 */
package com.selmevo.mobile.messages;

import android.os.Handler;
import android.os.Message;

import com.selmevo.mobile.R;

import java.util.Vector;

class ThreadsHandler extends Handler {
    final MsgThreadsActivity activity;

    ThreadsHandler(MsgThreadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                handleThreadsLoaded(msg);
                break;
            case 1:
                handleThreadsUpdated(msg);
                break;
            case 2:
                activity.adapter.refreshEntries();
                break;
        }
    }

    private void handleThreadsLoaded(Message msg) {
        int type = msg.arg1;
        Vector ds = (Vector) msg.obj;
        activity.adapter.setEntries(ds);
        // After setEntries, zero entries shows the empty-list string; one or more entries clears
        // it by passing null.
        if (activity.adapter.getEntryCount() == 0) {
            activity.showEmptyMessage(R.string.messages_empty_list);
        } else {
            // The cast picks the String overload, so null clears the text.
            activity.showEmptyMessage((String) null);
        }
    }

    private void handleThreadsUpdated(Message json) {
        Vector ds = (Vector) json.obj;
        activity.adapter.setEntries(ds);
        if (activity.adapter.getEntryCount() == 0) {
            activity.showEmptyMessage(R.string.messages_empty_list);
        } else {
            activity.showEmptyMessage((String) null);
        }
    }
}
