/*
 * Touch listener that calls the activity's isEmotPickerVisible when a touch lands outside the
 * view.
 */
package com.selmevo.mobile.messages;

import android.view.MotionEvent;
import android.view.View;

class MessagesTouchListener implements View.OnTouchListener {
    final MessagesActivity activity;

    MessagesTouchListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.isEmotPickerVisible();
        }
        // Returning false leaves the event unconsumed, so normal touch handling still runs.
        return false;
    }
}
