/*
 * Turns group chat events into activity updates: it dismisses progress dialogs, reloads messages
 * and sets the state to active. It also reports group creation, deletion and leaving, and shows
 * API errors for failed sends and error codes.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.messages.groupchat.ChatEventAdapter;
import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;
import com.selmevo.mobile.messages.groupchat.ChatState;

class GroupChatEventListener extends ChatEventAdapter
{
    final GroupChatActivity activity;

    GroupChatEventListener(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSendDone(String chatId)
    {
        activity.dismissProgressDialog();
        activity.showApiError();
    }

    @Override
    public void onSessionActive(String chatId)
    {
        activity.setState(ChatState.ACTIVE);
        activity.dismissProgressDialog();
        activity.reloadMessages();
    }

    @Override
    public void onErrorCode(int code)
    {
        // Code 444 also closes the progress dialog and resets the editor action listener. Every
        // code, 444 included, ends with the API error being shown.
        if (code == 444)
        {
            activity.dismissProgressDialog();
            activity.setEditorActionListener();
        }
        activity.showApiError();
    }

    @Override
    public void onStatusOk(String chatId)
    {
        // The string is parsed as a decimal integer and only 200 triggers any action. Text that is
        // not a number throws NumberFormatException out of this callback. The other status
        // callbacks below parse the same way.
        if (Integer.valueOf(chatId).intValue() == 200)
        {
            activity.notifyDeleteGroup();
            activity.setEditorActionListener();
        }
    }

    @Override
    public void onRetryOk(String chatId)
    {
        if (Integer.valueOf(chatId).intValue() == 200)
        {
            activity.setEditorActionListener();
            activity.notifyLeaveGroup();
        }
    }

    @Override
    public void onAckOk(String chatId)
    {
        if (Integer.valueOf(chatId).intValue() == 200)
            activity.reloadMessages();
    }

    @Override
    public void onMessageEvent(ChatMessageEvent event)
    {
        activity.handleChatMessageEvent(event);
        activity.sendNotifications(event);
        activity.setState(ChatState.ACTIVE);
    }

    @Override
    public void onIdAssigned(long chatId)
    {
        activity.dismissProgressDialog();
        // The new id is stored as the address before the reload, the notification and the send
        // state update run, so any of them that reads the address sees it.
        activity.address = String.valueOf(chatId);
        activity.reloadMessages();
        activity.notifyNewGroup();
        activity.updateSendState();
    }

    @Override
    public void onPollOk(String chatId)
    {
        if (Integer.valueOf(chatId).intValue() == 200)
            activity.reloadMessages();
    }

    @Override
    public void onCloseOk(String chatId)
    {
        if (Integer.valueOf(chatId).intValue() == 200)
        {
            activity.dismissProgressDialog();
            activity.reloadMessages();
        }
    }
}
