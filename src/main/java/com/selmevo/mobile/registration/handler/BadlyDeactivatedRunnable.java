package com.selmevo.mobile.registration.handler;

import android.widget.Toast;

import com.selmevo.mobile.R;

/**
 * Shows a long toast for the event it was posted for.
 */
class BadlyDeactivatedRunnable implements Runnable {

    final RegistrationEventHandler parent;

    BadlyDeactivatedRunnable(RegistrationEventHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.fragment.activity, parent.fragment.getText(R.string.registration_badly_deactivated), Toast.LENGTH_LONG).show();
    }
}
