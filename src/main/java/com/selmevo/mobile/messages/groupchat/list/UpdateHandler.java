/*
 * Applies member lists sent from MemberListLoader on the adapter's thread. It copies the list into
 * members, reports the member count and redraws the menu.
 */
package com.selmevo.mobile.messages.groupchat.list;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class UpdateHandler extends Handler {
    final GroupMenuAdapter adapter;

    UpdateHandler(GroupMenuAdapter a) {
        adapter = a;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0, sent by postMembers, is handled; other message codes are ignored.
        switch(msg.what){
            case 0:
                final List members = (List) msg.obj;
                // The menu gets its own copy, so later changes to the posted list do not alter the
                // displayed rows.
                adapter.members = new ArrayList(members);
                adapter.updateMemberCount(members);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
