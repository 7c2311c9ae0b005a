package com.selmevo.mobile.messages.groupchat.list;

import android.view.View;

import com.selmevo.mobile.messages.groupchat.GroupMember2;

/**
 * Forwards a remove-button tap for one member to the menu listener, and does nothing if no
 * listener is set.
 */
class RemoveClickListener implements View.OnClickListener {
    final GroupMenuAdapter adapter;
    final GroupMember2 member;

    RemoveClickListener(GroupMenuAdapter a, GroupMember2 m) {
        adapter = a;
        member = m;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onMemberSelected(member);
    }
}
