/*
 * Handles the timeout message from SoapCallTask: a what of 0 cancels the task with interruption
 * unless it is already cancelled; other codes only reach the base Handler.
 */
package com.selmevo.mobile.net;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
    final SoapCallTask task;

    TimeoutHandler(SoapCallTask task) {

        this.task = task;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
