/*
 * Shows the activity's feedback email error string as a long toast, using the activity's context;
 * run it on the UI thread.
 */
package com.selmevo.mobile.dialer;

import android.widget.Toast;

import com.selmevo.mobile.R;

class FeedbackErrorToastRunnable implements Runnable {

    final FeedbackActivity activity;

    FeedbackErrorToastRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(activity.context, activity.getString(R.string.feedback_email_sent_error), Toast.LENGTH_LONG).show();
    }
}
