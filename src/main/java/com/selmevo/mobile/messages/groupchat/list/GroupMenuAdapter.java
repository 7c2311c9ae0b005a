/*
 * Shows the group's member list with names, status icons, an admin label and, for admins, a remove
 * button. updateFrom in the base class triggers reloadItems, which starts a MemberListLoader
 * thread. That loader sorts the members and posts them through UpdateHandler back to this
 * adapter's thread. The handler then replaces members, reports the count and redraws. Rows come
 * from members, not from the raw items list.
 */
package com.selmevo.mobile.messages.groupchat.list;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.messages.GroupChatActivity;
import com.selmevo.mobile.messages.groupchat.GroupMember;
import com.selmevo.mobile.messages.groupchat.GroupMemberInfo;
import com.selmevo.mobile.messages.groupchat.MemberStatus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GroupMenuAdapter extends AvatarListAdapter {
    /**
     * Decides whether remove buttons appear and where MemberListLoader places the owner entry.
     */
    boolean                 admin;
    GroupMenuListener       listener;
    /**
     * The handler binds to the looper of the thread that constructs the adapter, so results from
     * the loader thread are applied there.
     */
    private Handler         handler = new UpdateHandler(this);
    /**
     * The sorted, displayed list of GroupMember objects, replaced only by UpdateHandler.
     */
    List                    members = new ArrayList();


    public GroupMenuAdapter(Activity activity) {
        super(activity);
    }

    public void setListener(GroupMenuListener l) {
        listener = l;
    }

    public void setAdmin(boolean a) {
        admin = a;
    }

    /**
     * The count and items come from the sorted members, not from the raw list set by updateFrom.
     */
    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    protected View createRowView(int position, View convertView, ViewGroup parent) {

        final GroupMember m = (GroupMember)getItem(position);
        GroupMenuViewHolder holder;
        // Rows are recycled: a new row is inflated and its holder stored in its tag, while a
        // reused row gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_chat_menu_user_row, null);
            holder = GroupMenuViewHolder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupMenuViewHolder) convertView.getTag();
        }

        bindMemberRow(holder, m);
        return convertView;
    }

    private void bindMemberRow(GroupMenuViewHolder holder, GroupMember m) {

        // Your own row shows the gc_me_text string instead of a display name.
        if (m.getUserId().equals(GroupChatActivity.getOwnUserId())) {
            holder.nameText.setText(R.string.gc_me_text);
        }
        else {
            String name = m.getDisplayName();
            holder.nameText.setText(name);
        }

        bindStatusIcon(m, holder.statusIcon);
        bindRowState(m, holder);

        loadAvatar(m, holder.avatarImage);
        // The avatar's status overlay is hidden on every row.
        holder.avatarStatusIcon.setVisibility(View.GONE);
    }

    /**
     * The owner row always shows the admin label with no status icon. Other rows show the status
     * icon. Remove buttons appear only when admin is set, and never on the owner row. ownerId must
     * already be set by updateFrom, or equals throws.
     */
    private void bindRowState(GroupMemberInfo m, GroupMenuViewHolder holder) {
        if (admin) {
            if (ownerId.equals(m.getUserId())) {
                holder.adminLabel.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.GONE);
            }
            else {
                holder.adminLabel.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                // A new listener is attached on each bind, because a recycled row may now show a
                // different member.
                holder.removeButton.setOnClickListener(new RemoveClickListener(this, m));
            }
        }
        else {
            holder.removeButton.setVisibility(View.GONE);
            if (ownerId.equals(m.getUserId())) {
                holder.adminLabel.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
            }
            else {
                holder.adminLabel.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindStatusIcon(GroupMemberInfo m, final ImageView statusIcon) {
        // Any status other than JOINED or LEFT, such as DELETED, shows the waiting icon.
        int resource = R.drawable.ic_gc_waiting;
        switch (m.getStatus()) {
            case JOINED:
                resource = R.drawable.ic_gc_joined;
                break;
            case LEFT:
                resource = R.drawable.ic_gc_left;
                break;
        }
        statusIcon.setBackgroundResource(resource);
    }

    @Override
    protected void reloadItems() {
        // Each reload starts its own background thread, which reads getItems and ownerId.
        new Thread(new MemberListLoader(this)).start();
    }

    // Hands the sorted list from the loader thread to the UI thread (message 0).
    void postMembers(final List members){
        // The list travels as the message object, and UpdateHandler reads it when it handles
        // message 0.
        final Message msg = handler.obtainMessage(0, members);
        handler.sendMessage(msg);
    }

    /**
     * Counts members whose status is not DELETED, and only when a listener is set. For example,
     * five entries with one DELETED report 4.
     */
    final void updateMemberCount(final List members) {
        if (listener != null){
            int count = 0;
            for (GroupMemberInfo m : (List<GroupMemberInfo>)members)
                if (m.getStatus() != MemberStatus.DELETED)
                    count++;
            listener.onCountChanged(count);
        }
    }

    /**
     * A new comparator is returned on each call; it compares display names.
     */
    final Comparator getNameComparator() {
        return new NameComparator(this);
    }


}
