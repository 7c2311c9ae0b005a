/*
 * Once the user confirms, shows the member-removal progress message, then sends a group update
 * carrying the login that the activity resolves from the member's id. The dialog is closed last.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.R;
import com.selmevo.mobile.messages.groupchat.GroupMember;
import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

class RemoveMemberConfirmListener implements DialogCallback
{
    final GroupChatActivity activity;
    final GroupMember member;

    RemoveMemberConfirmListener(GroupChatActivity activity, GroupMember member)
    {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onConfirm(RegistrationDialog dlg, Object... args)
    {
        activity.showProgressMessage(R.string.gc_del_member_msg);
        // The member is fixed at construction, so each removal needs its own listener instance.
        activity.chatManager.updateGroup(activity.getAddressText(), GroupChatActivity.getUserLogin(), activity.resolveMemberLogin(member.getId()));
        dlg.close();
    }
}
