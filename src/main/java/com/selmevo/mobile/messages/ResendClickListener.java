/*
 * Click handler that passes the activity's address to ensureFilePrefix and then dismisses the
 * activity's popup window.
 */
package com.selmevo.mobile.messages;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final MessagesActivity activity;

    ResendClickListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ensureFilePrefix(activity.address);
        activity.popupWindow.dismiss();
    }
}
