/*
 * Message-list adapter for group chats. It shows regular messages with sender names and avatars,
 * and other message types as notification rows. It registers with the group-chat manager and the
 * contacts manager on construction. Through ConversationListener, and ConversationRefresher for
 * contact changes, it keeps displayNames, a user-id-to-name map, current for the chat identified
 * by currentChatId. setItems sets that id from the first message and loads names the first time.
 * onDataChanged unregisters both listeners.
 */
package com.selmevo.mobile.messages.groupchat.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.groupchat.GroupChatManager;
import com.selmevo.mobile.messages.adapter.MessageBase;
import com.selmevo.mobile.messages.adapter.MessageViewHolder;
import com.selmevo.mobile.messages.adapter.notification.NotificationHolder;
import com.selmevo.mobile.messages.widget.MessagesListAdapter;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.contacts.AvatarManager;
import com.voipswitch.messages.GroupChatMessage;
import com.voipswitch.messages.MessageDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends MessagesListAdapter {
    /**
     * Package-visible so ConversationRefresher can call it directly.
     */
    ConversationListener conversationListener = new ConversationListener(this);
    private ConversationRefresher refreshListener = new ConversationRefresher(this);
    /**
     * -1 means no messages have been set yet.
     */
    long currentChatId = -1;
    /**
     * Maps user id to display name; ConversationListener replaces the whole map rather than
     * changing it.
     */
    Map displayNames;

    public MessageListAdapter(Context context) {
        super(context);
        final GroupChatManager mgr = GroupChatManager.getInstance();
        mgr.addListener(conversationListener);
        final AvatarManager avatarManager = VippieApplication.getContactsManager();
        avatarManager.addListener(refreshListener);
        displayNames = new HashMap();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        MessageDetails item = getContact(position);
        // A regular outgoing message returns 1, a regular incoming message returns 0, and anything
        // else, including a null item, returns 2.
        return item != null && item.isRegularMessage() ? item.isOutgoing() ? 1 : 0 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every item must wrap a GroupChatMessage, or this cast throws.
        final GroupChatMessage message = (GroupChatMessage)((MessageBase) getItem(position)).getMessage();

        switch (message.getMessageType()) {
            case MESSAGE: {
                MessageViewHolder holder;
                if (convertView == null) {
                    // For message rows the inflated layout is chosen per position, through the
                    // incoming and outgoing layout ids overridden below.
                    final int viewType = getRowType(position);
                    convertView = inflater.inflate(viewType, null);
                    holder = MessageViewHolder.fromView(convertView);
                    convertView.setTag(holder);
                }
                else {
                    holder = (MessageViewHolder) convertView.getTag();
                }

                holder.messageLayout.setClickable(false);
                // The row position is stored on the attachment image and the holder, because
                // recycled rows change position.
                holder.attachmentImage.setTag(Integer.valueOf(position));
                holder.position = position;
                break;
            }
            default:
                // Any non-MESSAGE type uses the notification layout, with a NotificationHolder
                // stored in the tag.
                if (convertView == null) {
                    int viewType = getNotificationRowLayout();
                    convertView = inflater.inflate(viewType, null);
                    convertView.setTag(  NotificationHolder.fromView(convertView) );
                }
                else {
                    NotificationHolder holder = (NotificationHolder) convertView.getTag();
                }
                break;
        }

        bindRow(convertView, message);
        return convertView;
    }

    /**
     * Runs the base message binding for every row, then the sender, avatar, date and indicator
     * binding only for messages. Those steps need the MessageViewHolder from the tag.
     */
    private void bindRow(View view, GroupChatMessage message) {
        bindMessageView(view, message);

        if (message.isMessage()) {
            MessageViewHolder holder = (MessageViewHolder) view.getTag();
            bindSenderName(holder, message);
            loadAvatar(holder.avatar, message);
            bindStatusText(holder, message);
            updateStatusIcon(holder, message);
            setIndicatorVisible(holder, message.isIndicatorVisible());
        }
    }

    /**
     * Only incoming messages get a sender label. If no name is known for the sender id, or the
     * name is empty, the sender address is shown instead.
     */
    private void bindSenderName(MessageViewHolder holder, GroupChatMessage m) {
        if (!m.isOutgoing() && m.isMessage()) {
            String nick = (String) displayNames.get(m.getSenderId());
            if (StringUtils.isEmpty(nick))
                nick = m.getSenderAddress();
            holder.address.setText(nick);
            holder.address.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindStatusText(MessageViewHolder holder, MessageDetails details) {
        // The date view may be absent from a layout, so a null view is skipped.
        if (holder.date != null) {
            holder.date.setText(formatDateText(details));
        }
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        // An empty list keeps the previous chat id.
        if (items.size() > 0) {
            boolean firstTime = currentChatId == -1;
            // The chat id comes from the first message alone; the list is assumed to belong to one
            // chat.
            currentChatId = ((GroupChatMessage) items.get(0)).getChatId();

            if (firstTime){
                //first message set - refresh displayNames
                conversationListener.onConversationChanged(currentChatId);
            }
        }
    }

    @Override
    protected int getOutgoingViewType() {
        return R.layout.groupchat_message_outgoing_list_row;
    }

    @Override
    protected int getIncomingViewType() {
        return R.layout.groupchat_message_incoming_list_row;
    }

    private int getNotificationRowLayout() {
        return R.layout.groupchat_message_notification_row;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        final AvatarManager avatarManager = VippieApplication.getContactsManager();
        avatarManager.removeListener(refreshListener);
        GroupChatManager.getInstance().removeListener(conversationListener);
    }
}
