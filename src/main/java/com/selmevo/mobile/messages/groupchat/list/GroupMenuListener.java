/*
 * Receives events from the member menu: the member whose remove button was tapped, and the count
 * of non-deleted members after each refresh.
 */
package com.selmevo.mobile.messages.groupchat.list;

import com.selmevo.mobile.messages.groupchat.GroupMemberInfo;

public interface GroupMenuListener {
    void onMemberSelected(GroupMemberInfo member);
    void onCountChanged(int memberCount);
}
