/*
 * Click handler that starts the feedback activity's email check followed by sending, through
 * checkEmailThenSend.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

class FeedbackSendClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSendClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkEmailThenSend();
    }
}
