package com.selmevo.mobile.dialer;

class FeedbackSendThread extends Thread {
    final FeedbackActivity activity;
    final String message;

    FeedbackSendThread(FeedbackActivity activity, String message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        // Feedback is submitted whether or not the email is registered; only a successful
        // registration schedules an update.
        if (activity.registerEmail(message))
            activity.scheduleUpdate();
        activity.submitFeedback();
    }
}
