/*
 * Handles Android messages for the group chat screen. The base handler processes every message
 * first, and message code 3 is then treated as an incoming chat event.
 */
package com.selmevo.mobile.messages;

import android.os.Message;

import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;

class ChatMessageHandler
        extends MessagesHandler2
{
    final GroupChatActivity chatActivity;

    ChatMessageHandler(GroupChatActivity activity)
    {
        super(activity);
        chatActivity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
            case 3:
                // A what of 3 must carry a ChatMessageEvent in obj, or the cast throws
                // ClassCastException. After the event is applied, the send state is refreshed.
                chatActivity.handleChatMessageEvent((ChatMessageEvent) message.obj);
                chatActivity.updateSendState();
                break;

            default:
                return;
        }
    }
}
