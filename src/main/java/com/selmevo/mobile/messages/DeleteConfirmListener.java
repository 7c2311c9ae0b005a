/*
 * Once the user confirms, asks the chat manager to delete the group at the activity's current
 * address for the user's login, then closes the dialog.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

class DeleteConfirmListener implements DialogCallback
{
    final GroupChatActivity activity;

    DeleteConfirmListener(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm(RegistrationDialog dlg, Object... args)
    {
        activity.chatManager.deleteGroup(activity.getAddressText(), GroupChatActivity.getUserLogin());
        dlg.close();
    }
}
