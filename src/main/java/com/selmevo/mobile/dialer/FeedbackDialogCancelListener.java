/*
 * Click handler that keeps a reference to the feedback activity but takes no action on click.
 */
package com.selmevo.mobile.dialer;

import android.content.DialogInterface;

class FeedbackDialogCancelListener implements DialogInterface.OnClickListener {
    final FeedbackActivity activity;

    FeedbackDialogCancelListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

    }
}
