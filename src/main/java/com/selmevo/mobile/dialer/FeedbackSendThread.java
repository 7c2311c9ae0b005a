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
        // Feedback is submitted whether or not the email is registered; a failed registration
        // shows the error toast. The mail draft is opened on the main thread.
        if (!activity.registerEmail(message))
            activity.scheduleUpdate();
        activity.handler.post(new Runnable() {
            public void run() {
                activity.submitFeedback();
            }
        });
    }
}
