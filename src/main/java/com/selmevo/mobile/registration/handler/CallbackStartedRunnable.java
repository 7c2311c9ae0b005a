/*
 * Posted by onCallbackStarted; on run it shows a long toast with the callback-started text, using
 * the fragment's activity as context, then sets the step controller to state 7.
 */
package com.selmevo.mobile.registration.handler;

import android.widget.Toast;

import com.selmevo.mobile.R;

class CallbackStartedRunnable implements Runnable {
    final RegistrationEventHandler parent;

    CallbackStartedRunnable(RegistrationEventHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(parent.fragment.activity, parent.fragment.getText(R.string.registration_callback_started), Toast.LENGTH_LONG);
        toast.show();
        parent.fragment.stepController.setState(7);
    }
}
