/*
 * When a popup closes, this listener finishes the held activity, but only while that activity's
 * attachmentPopup field is non-null.
 */
package com.selmevo.mobile.messages;

import android.widget.PopupWindow;

class ActivityDismissListener implements PopupWindow.OnDismissListener {
    final MessagesActivityAttachmentsCalling activity;

    ActivityDismissListener(MessagesActivityAttachmentsCalling activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The isFinishing check stops finish from being called on an activity that is already
        // closing.
        if (activity.attachmentPopup != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
