/*
 * List click handler that fetches the thread at the clicked position from the activity's adapter
 * and opens it in that activity.
 */
package com.selmevo.mobile.messages;

import android.view.View;
import android.widget.AdapterView;

import com.voipswitch.messages.ChatThread2;

class ThreadItemClickListener implements AdapterView.OnItemClickListener {
    final MsgThreadsActivity activity;

    ThreadItemClickListener(MsgThreadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the entries that ThreadsHandler last set on the adapter.
        ChatThread2 chat = activity.adapter.getEntry(position);
        activity.openThread(chat);
    }
}
