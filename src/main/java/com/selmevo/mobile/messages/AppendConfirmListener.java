/*
 * Once the user confirms, sends an update for the current group with the user's login, then shows
 * the appending progress message and the progress dialog before closing the confirmation dialog.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

class AppendConfirmListener implements DialogCallback
{
    final GroupChatActivity activity;

    AppendConfirmListener(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm(RegistrationDialog dlg, Object... args)
    {
        activity.chatManager.updateGroup(activity.getAddressText(), GroupChatActivity.getUserLogin());
        activity.showProgressMessage(R.string.gc_appending_msg);
        activity.progressDialog.show();
        dlg.close();
    }
}
