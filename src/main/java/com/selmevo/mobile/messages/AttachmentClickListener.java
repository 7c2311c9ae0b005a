/*
 * Click handler that opens contact info for the activity's current thread and then dismisses the
 * activity's popup window.
 */
package com.selmevo.mobile.messages;

import android.view.View;

class AttachmentClickListener implements View.OnClickListener {
    final MessagesActivity activity;

    AttachmentClickListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openContactInfo(activity.thread);
        activity.popupWindow.dismiss();
    }
}
