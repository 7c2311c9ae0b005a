/*
 * Adds two title-bar updates for MessagesActivity on top of MessagesHandler2. Code 3 sets the
 * presence status from arg1, and code 4 sets the status text from obj. When the conversation
 * address is the user's own, the status is hidden or blanked instead.
 */
package com.selmevo.mobile.messages;

import android.os.Message;

class MessagesHandler extends MessagesHandler2 {
    final MessagesActivity messagesActivity;

    MessagesHandler(MessagesActivity activity) {
        super(activity);
        this.messagesActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base class sees every message first, including codes 3 and 4.
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                boolean flagLocalUri = MessagesActivity.isOwnAddress(messagesActivity, messagesActivity.sipAddress);
                if (!flagLocalUri) {
                    messagesActivity.titlePanelController.setStatus(msg.arg1);
                } else {
                    messagesActivity.titlePanelController.setStatusVisible(false);
                }
                break;
            case 4:
                // For code 4, obj must be a String or the cast throws.
                String info = (String) msg.obj;

                boolean flag = MessagesActivity.isOwnAddress(messagesActivity, messagesActivity.sipAddress);
                if (!flag) {
                    messagesActivity.titlePanelController.setStatusText(info);
                } else {
                    messagesActivity.titlePanelController.setStatusText("");
                }
                break;
        }
    }
}
