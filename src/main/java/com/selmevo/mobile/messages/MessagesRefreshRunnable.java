/*
 * Runnable that shows the attachment popup, anchored to the activity's attach button, only when
 * checkConnected returns true.
 */
package com.selmevo.mobile.messages;

class MessagesRefreshRunnable implements Runnable {
    final MessagesActivity activity;

    MessagesRefreshRunnable(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.checkConnected()) {
            activity.showAttachmentPopup(activity.context, activity.attachButton);
        }
    }
}
