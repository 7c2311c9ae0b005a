/*
 * Runnable that focuses the activity's message input and shows the keyboard; it does nothing while
 * that input is null.
 */
package com.selmevo.mobile.messages;

class FocusRunnable implements Runnable {
    final MessagesActivityCalling activity;

    FocusRunnable(MessagesActivityCalling activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.messageInput != null) {
            activity.messageInput.requestFocus();
            activity.showKeyboard();
            activity.showKeyboard();
        }
    }
}
