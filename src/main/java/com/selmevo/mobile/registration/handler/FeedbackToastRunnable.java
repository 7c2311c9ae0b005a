/*
 * Posted by onFeedbackSent to tell the user, with a long toast, whether the support request from
 * onContactSupport went through.
 */
package com.selmevo.mobile.registration.handler;

import android.widget.Toast;

import com.selmevo.mobile.R;

class FeedbackToastRunnable implements Runnable {

    final RegistrationEventHandler parent;
    final boolean sent;

    FeedbackToastRunnable(RegistrationEventHandler parent, boolean sent) {
        this.parent = parent;
        this.sent = sent;
    }

    @Override
    public void run() {
        // sent picks the text: true shows the we-will-get message, false its error variant; both
        // use the fragment's activity as context.
        Toast toast = sent ? Toast.makeText(parent.fragment.activity, parent.fragment.getText(R.string.registration_we_will_get), Toast.LENGTH_LONG) :
                Toast.makeText(parent.fragment.activity, parent.fragment.getText(R.string.registration_we_will_get_error), Toast.LENGTH_LONG);
        toast.show();
    }
}
