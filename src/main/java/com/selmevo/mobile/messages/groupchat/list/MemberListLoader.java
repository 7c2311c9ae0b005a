/*
 * Orders the member menu on a background thread. It splits out your own entry and the owner entry,
 * sorts the remaining non-deleted members by name, places the owner and you according to the admin
 * flag, and posts the result to the adapter.
 */
package com.selmevo.mobile.messages.groupchat.list;

import com.selmevo.mobile.messages.GroupChatActivity;
import com.selmevo.mobile.messages.groupchat.GroupMember;
import com.selmevo.mobile.messages.groupchat.GroupMemberInfo;
import com.selmevo.mobile.messages.groupchat.MemberStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class MemberListLoader implements Runnable {
    final GroupMenuAdapter adapter;

    MemberListLoader(GroupMenuAdapter a) {
        adapter = a;
    }

    @Override
    public void run() {
        final List alist = adapter.getItems();
        final List members = new ArrayList(alist.size());
        // me and admin stay null if no entry matches your own id or the owner id.
        GroupMemberInfo me = null;
        GroupMemberInfo admin = null;
        for (Iterator i = alist.iterator(); i.hasNext();) {
            final GroupMemberInfo m = (GroupMemberInfo)i.next();
            if (m.getUserId().equals(GroupChatActivity.getOwnUserId()))
                me = m;
            if (m.getUserId().equals(adapter. ownerId))
                admin = m;
            // me and admin are assigned before this test, so the current entry is left out if it
            // is either of them; entries marked DELETED are left out too.
            if (!m.equals(admin) && !m.equals(me) && m.getStatus() != MemberStatus.DELETED)
                members.add(new GroupMember(m));
        }

        // Sorts case-insensitively by display name through NameComparator.
        Collections.sort(members, adapter.getNameComparator());
        // Admin view: sorted members, then the owner last; your own entry is not added back. Other
        // users see the owner first, the sorted members, then their own entry last. For example,
        // members B and a with owner O and you M give O, a, B, M.
        if (adapter.admin) {
            members.add(new GroupMember(admin));
        }
        else {
            members.add(0, new GroupMember(admin));
            members.add(new GroupMember(me));
        }

        adapter.postMembers(members);
    }
}
