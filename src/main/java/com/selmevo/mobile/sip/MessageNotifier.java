/*
 * Reacts to chat events tied to one received SIP message. Each chat event, and each status of 444,
 * first updates the shared GroupChatManager for the notification's group id and then runs
 * handleMessage. handleMessage builds the notification text, moves the chat state for new-group
 * and delete-group notices, and stores a GroupChatMessage. A new-group notice for a chat that is
 * neither ACTIVE nor CLOSED marks it STARTED and shows a group chat notification. Plain text
 * messages passed to onMessage are ignored.
 */
package com.selmevo.mobile.sip;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.groupchat.ChatEventAdapter;
import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;
import com.selmevo.mobile.messages.groupchat.ChatState;
import com.selmevo.mobile.messages.groupchat.GroupChatManager;
import com.selmevo.mobile.messages.adapter.notification.NotificationMessageItem;
import com.selmevo.mobile.util.ActivityUtils;
import com.voipswitch.messages.GroupChatMessage;
import com.voipswitch.sip.SipMessage;

class MessageNotifier extends ChatEventAdapter {
    final SipMessage sipSession;
    final SipMessagesManager manager;
    final SipNotification notification;


    MessageNotifier(SipMessagesManager manager, SipNotification notification, SipMessage sipSession) {
        this.manager = manager;
        this.notification = notification;
        this.sipSession = sipSession;
    }

    @Override
    public void onEvent(ChatMessageEvent event) {
        // The manager handles the event before handleMessage runs, so the state checks there
        // happen after the event has been applied.
        GroupChatManager.getInstance().handleEvent(notification.getGroupId(), event);
        handleMessage();
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onStatus(int status) {
        // status 444 closes the group chat
        if (status == 444) {
            GroupChatManager.getInstance().setState(notification.getGroupId(), ChatState.CLOSED);
            handleMessage();
        }
    }

    private void handleMessage() {
        String msg = NotificationMessageItem.getNotificationText(notification, sipSession.getFrom());


        // A sender with no user part leaves chat state untouched and stores nothing, so the text
        // built above is then discarded.
        if (sipSession.getFrom().getUser() != null) {
            if (notification.getType() == MessageType.NOTIFICATION_NEW_GROUP) {
                ChatState chatState = GroupChatManager.getInstance().getState(notification.getGroupId());
                // A chat already ACTIVE or CLOSED gets neither a state change nor a notification;
                // a chat already STARTED passes this check and is announced again.
                if (chatState != ChatState.ACTIVE && chatState != ChatState.CLOSED) {
                    GroupChatManager.getInstance().setState(notification.getGroupId(), ChatState.STARTED);
                    ActivityUtils.showGroupChatNotification(VippieApplication.getContext(), sipSession.getFrom().getDisplayName(),
                            String.valueOf(notification.getGroupId()), sipSession.getFrom().getUser(), true);
                }
            }
            if (notification.getType() == MessageType.NOTIFICATION_DELETE_GROUP) {
                GroupChatManager.getInstance().setState(notification.getGroupId(), ChatState.CLOSED);
            }
            // Every message from a sender with a user part is stored, new-group and delete-group
            // notices included, after the state changes above.
            VippieApplication.getMessageStore().storeMessage(GroupChatMessage.create(notification.getType(), notification.getGroupId(),
                    sipSession.getFrom().getDisplayName(), sipSession.getFrom().getUser(), msg, sipSession.getTime(), -1), false);
        }
    }
}
