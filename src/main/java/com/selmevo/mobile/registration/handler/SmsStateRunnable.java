/*
 * Posted by onSmsState: a true state moves the step controller to state 2, while false offers the
 * call-back dialog for the same number.
 */
package com.selmevo.mobile.registration.handler;

class SmsStateRunnable implements Runnable {
    final RegistrationEventHandler parent;
    final Boolean smsState;

    SmsStateRunnable(RegistrationEventHandler parent, Boolean smsState) {
        this.parent = parent;
        this.smsState = smsState;
    }

    @Override
    public void run() {
        if (smsState) {
            parent.fragment.stepController.setState(2);
        } else {
            parent.fragment.showCallDialog();
        }
    }
}
