/*
 * Caches the child views of one member-menu row, so a recycled row does not search its view tree
 * again.
 */
package com.selmevo.mobile.messages.groupchat.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.R;

class GroupMenuViewHolder {
    public LinearLayout container;
    public TextView nameText;
    public TextView statusText;
    public TextView adminLabel;
    public ImageView statusIcon;
    public ImageButton removeButton;

    public ImageView avatarImage;
    public ImageView avatarStatusIcon;

    /**
     * Looks up each child once by id in the row layout; an id missing from that layout leaves its
     * field null.
     */
    static GroupMenuViewHolder bind(View row){
        GroupMenuViewHolder holder = new GroupMenuViewHolder();
        holder.container = (LinearLayout)row.findViewById(R.id.gc_menu_user_container);
        holder.nameText = (TextView)row.findViewById(R.id.gc_menu_user_name);
        holder.statusIcon = (ImageView)row.findViewById(R.id.gc_menu_user_status_icon);
        holder.statusText = (TextView)row.findViewById(R.id.gc_menu_user_status);
        holder.adminLabel = (TextView)row.findViewById(R.id.gc_menu_user_admin);
        holder.avatarImage = (ImageView)row.findViewById(R.id.avatar_image);
        holder.avatarStatusIcon = (ImageView)row.findViewById(R.id.avatar_status_icon);
        holder.removeButton = (ImageButton)row.findViewById(R.id.gc_menu_remove_user);
        return holder;
    }
}
