/*
 * Posted by onAccountActivationError; on run it moves the fragment's step controller to state 2,
 * as SmsPendingRunnable does.
 */
package com.selmevo.mobile.registration.handler;

class ActivationErrorRunnable implements Runnable {
    final RegistrationEventHandler parent;

    ActivationErrorRunnable(RegistrationEventHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.stepController.setState(2);
    }
}
