/*
 * Click handler that deletes the thread shown in its MessagesActivity and then closes that
 * activity's popup window.
 */
package com.selmevo.mobile.messages;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final MessagesActivity activity;

    ActionClickListener(MessagesActivity activity) {
        this.activity = activity;
    }

    /**
     * The popup is dismissed only after deleteShownThread returns.
     */
    @Override
    public void onClick(View v) {
        activity.deleteShownThread();
        activity.popupWindow.dismiss();
    }
}
