/*
 * Posted by onSmsPending; on run it sets the fragment's step controller to state 2.
 */
package com.selmevo.mobile.registration.handler;

class SmsPendingRunnable implements Runnable {
    final RegistrationEventHandler parent;

    SmsPendingRunnable(RegistrationEventHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.stepController.setState(2);
    }
}
