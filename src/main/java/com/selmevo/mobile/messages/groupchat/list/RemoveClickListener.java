/*
 * Handles a tap on a member's remove button by passing that member to the menu listener, if one is
 * set.
 */
package com.selmevo.mobile.messages.groupchat.list;

import android.view.View;

import com.selmevo.mobile.messages.groupchat.GroupMemberInfo;

class RemoveClickListener implements View.OnClickListener {
    final GroupMenuAdapter adapter;
    final GroupMemberInfo member;

    RemoveClickListener(GroupMenuAdapter a, GroupMemberInfo m) {
        adapter = a;
        member = m;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still receives the click.
        if (adapter.listener != null)
            adapter.listener.onMemberSelected(member);
    }
}
