package com.selmevo.mobile.messages.groupchat.list;

import com.selmevo.mobile.messages.groupchat.GroupMember2;

/**
 * Callbacks from the group menu: a member's remove tap, and the member count excluding DELETED
 * members.
 */
public interface GroupMenuListener {
    void onMemberSelected(GroupMember2 member);
    void onCountChanged(int memberCount);
}
