/*
 * On the dialog's confirm click, copies the input field's current text to a string and passes it
 * to the feedback activity's sendInThread.
 */
package com.selmevo.mobile.dialer;

import android.content.DialogInterface;
import android.widget.EditText;

class FeedbackDialogConfirmListener implements DialogInterface.OnClickListener {
    final FeedbackActivity activity;
    final EditText input;

    FeedbackDialogConfirmListener(FeedbackActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        String value = input.getText().toString();
        activity.sendInThread(value);
    }
}
