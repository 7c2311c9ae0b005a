/*
 * Builds chat message rows for a list, choosing the incoming or outgoing layout per row and
 * binding each message's avatar, body, status text, status icon and indicator. getView inflates
 * only when no recycled view is given and caches a MessageViewHolder in the view tag. bindRow
 * reads the holder back from that tag, so the tag must be set before bindRow runs.
 */
package com.selmevo.mobile.messages.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selmevo.mobile.R;
import com.selmevo.mobile.messages.adapter.MessageBase;
import com.selmevo.mobile.messages.adapter.MessageViewHolder;
import com.voipswitch.messages.MessageDetails;

public class MessageRowAdapter extends MessagesListAdapter {

    public MessageRowAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getOutgoingViewType() {
        return R.layout.messages_outgoing_list_row;
    }

    @Override
    protected int getIncomingViewType() {
        return R.layout.messages_incoming_list_row;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final MessageViewHolder holder;

        if (view == null) {
            int viewType = getRowType(position);
            // The row type is itself a layout resource id, so the value from getRowType is
            // inflated directly.
            view = inflater.inflate(viewType, null);
            holder = MessageViewHolder.fromView(view);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }

        holder.messageLayout.setClickable(false);
        // Position is written to the attachment image tag and the holder on every bind, because a
        // recycled view still carries its previous row's position.
        holder.attachmentImage.setTag(Integer.valueOf(position));
        holder.position = position;
        bindRow(view, (MessageBase) getItem(position));
        return view;
    }

    private void bindRow(View view, MessageBase item) {
        MessageViewHolder holder = (MessageViewHolder) view.getTag();
        final MessageDetails msg = item.getMessage();
        loadAvatar(holder.avatar, msg);
        bindMessageView(view, msg);
        bindStatusText(holder, msg);
        updateStatusIcon(holder, msg);
        setIndicatorVisible(holder, msg.getIndicatorState());
    }
}
