/*
 * Orders GroupMember objects by display name, ignoring case. It casts both arguments, so a list
 * holding anything else throws ClassCastException.
 */
package com.selmevo.mobile.messages.groupchat.list;

import com.selmevo.mobile.messages.groupchat.GroupMember;

import java.util.Comparator;

class NameComparator implements Comparator {
    final GroupMenuAdapter adapter;

    NameComparator(GroupMenuAdapter a) {
        adapter = a;
    }

    @Override
    public int compare(Object a, Object b){
        return compareNames((GroupMember) a, (GroupMember) b);
    }

    /**
     * For example, "bob" sorts before "Carl"; a null display name on the first member throws.
     */
    public int compareNames(final GroupMember a, final GroupMember b){
        return a.getDisplayName().compareToIgnoreCase(b.getDisplayName());
    }
}
