/*
 * Once the user confirms, asks the chat manager to delete the current group for the user's login,
 * then closes the dialog. No progress indicator is shown here.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

class ClearConfirmListener implements DialogCallback
{
    final GroupChatActivity activity;

    ClearConfirmListener(GroupChatActivity activity)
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
