/*
 * Opens the feedback screen from the help screen by starting FeedbackActivity with an explicit
 * intent built on the help activity's context.
 */
package com.selmevo.mobile.dialer;

import android.content.Intent;
import android.view.View;

class HelpFeedbackClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpFeedbackClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, FeedbackActivity.class));
    }
}
