/*
 * Forwards group chat drawer actions to the activity. These are subject edits, participant taps,
 * leave and delete requests, and adding members through the contacts picker.
 */
package com.selmevo.mobile.messages;

import android.os.Bundle;

import com.selmevo.mobile.messages.groupchat.GroupMemberInfo;
import com.selmevo.mobile.messages.widget.GroupChatDrawerListener;

class ChatWidgetListener
        implements GroupChatDrawerListener
{

    final GroupChatActivity activity;

    ChatWidgetListener(GroupChatActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public void onSubjectChanged(String s)
    {
        // A null subject is ignored. Otherwise the title is set locally and messages are marked
        // read before the update with the new subject is sent.
        if (s != null)
        {
            activity.title = s;
            activity.markMessagesRead();
            activity.chatManager.updateGroup(activity.getAddressText(), s, GroupChatActivity.getUserLogin());
        }
    }

    @Override
    public void onParticipantSelected(GroupMemberInfo groupMember)
    {
        activity.openPrivateChat(groupMember);
    }

    @Override
    public void onLeaveGroup()
    {
        activity.confirmLeave();
    }

    @Override
    public void onDeleteGroup()
    {
        activity.confirmDelete();
    }

    @Override
    public void onAddMember()
    {
        Bundle bundle = new Bundle();
        // The picker receives the long array returned by showWrongProviderError under the
        // "contacts" key.
        bundle.putLongArray("contacts", activity.showWrongProviderError());
        activity.contactsProvider.openPicker(bundle);
    }
}
