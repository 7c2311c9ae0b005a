package com.selmevo.mobile.registration.handler;

import android.widget.Toast;

import com.selmevo.mobile.R;

/**
 * Shows a long toast for the event it was posted for.
 */
class WrongNumberSmsRunnable implements Runnable {

    final RegistrationEventHandler parent;

    WrongNumberSmsRunnable(RegistrationEventHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.fragment.activity, parent.fragment.getText(R.string.registration_sms_try_later), Toast.LENGTH_LONG).show();
    }
}
